package faq

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

/**
 * AnimatedContent transform: fades the new content in over 190 ms while the old one fades out over 140 ms.
 */
object FaqContentTransition {
    /**
     * Both fades start together. The old content is gone after 140 ms, so for the last 50 ms only
     * the new content is still fading in.
     */
    val instance: AnimatedContentTransitionScope<Any>.() -> ContentTransform = {
        fadeIn(animationSpec = tween(190)) togetherWith fadeOut(animationSpec = tween(140))
    }
}
