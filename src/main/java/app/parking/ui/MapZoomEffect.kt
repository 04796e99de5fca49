package app.parking.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import org.maplibre.android.maps.w_2

// Applies the target zoom to the map once it is ready, never going below 28.
internal fun MapZoomEffect(
    map: State<w_2?>,
    zoomIn: State<Boolean>,
    targetZoom: Int
) {
    // Read once so the null check and the call below use the same map instance.
    val value = map.value
    if (value != null && zoomIn.value) {
        value.k(
            if (targetZoom < 28) 28 else targetZoom
        )
    }
}

// Clears the animation flag after 2.6 s, but only when there is something to show.
internal suspend fun resetZoomAnimation(
    animLoopCount: State<Int>,
    zoomAnimating: MutableState<Boolean>
) {
    // A zero or negative loop count returns at once and leaves the flag unchanged.
    if (animLoopCount.value <= 0) {
        return
    }
    delay(2600L)
    zoomAnimating.value = false
}
