/*
 * Supplies a cross-fade for animated content. The old content fades out over 120 ms, and the new
 * content fades in over 160 ms after a 120 ms delay, so the swap ends at 280 ms.
 */
package app.referral.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

class FadeTransitionSpec : (AnimatedContentTransitionScope<*>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ContentTransform =
        fadeIn(tween(160, 120)) togetherWith
            fadeOut(tween(120, 0))

    companion object {
        val FadeSpec = FadeTransitionSpec()
    }
}
