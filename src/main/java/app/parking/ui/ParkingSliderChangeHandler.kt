/*
 * Adds each incoming delta to an animated value and keeps the result within a range.
 */
package app.parking.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

class ParkingSliderChangeHandler(
    private val scope: CoroutineScope,
    private val source: Animatable<Float, AnimationVector1D>,
    private val minValue: Float,
    private val maxValue: Float,
) : Lambda<Unit>(1), Function1<Float, Unit> {
    override fun invoke(value: Float) {
        scope.launch {
            // Each call launches its own coroutine and snaps rather than animates. Example:
            // current 0.8, delta 0.5 and range 0 to 1 give 1.
            source.snapTo((source.value + value).coerceIn(minValue, maxValue))
        }
    }
}
