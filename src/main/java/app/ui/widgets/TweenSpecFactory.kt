/*
 * Supplies one 150 ms Float tween with default easing for every transition segment, whatever
 * states it connects. Being a singleton, it can be passed wherever a segment-to-spec lambda is
 * expected.
 */
package app.ui.widgets

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

object TweenSpecFactory : @Composable (Transition.Segment<*>) -> FiniteAnimationSpec<Float> {
    @Composable
    override fun invoke(segment: Transition.Segment<*>): TweenSpec<Float> = tween(durationMillis = 150)
}
