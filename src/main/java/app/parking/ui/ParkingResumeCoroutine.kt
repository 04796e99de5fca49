package app.parking.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

// Stops any animation currently running on the source.
suspend fun ParkingResumeCoroutine(source: Animatable<Float, AnimationVector1D>): kotlin.Unit {
    // The value stays where the animation stopped, not at its target.
    source.stop()
}
