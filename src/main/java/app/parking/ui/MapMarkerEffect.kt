/*
 * Disposes a map effect: it detaches the lifecycle observer, clears the marker state, swaps the
 * MapLifecycleObserverState callbacks for no-op lambdas, then releases the MapView. The paused,
 * setupDone and released flags are Refs passed in, so changes made here are seen by any code
 * holding the same references.
 */
package app.parking.ui

import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Ref
import maps.MapMarkerEffectSupport
import org.maplibre.android.annotations.Marker
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.renderer.MapRenderer

private class MapMarkerEffect(val lifecycleOwner: LifecycleOwner, val lifecycleObserver: MapLifecycleObserver, val markerState: MutableState<Marker?>, val mapRefState: MutableState<MapLibreMap?>, val released: Ref.BooleanRef, val map: MapView, val cameraListener: MapLoadErrorListener, val paused: Ref.BooleanRef, val setupDone: Ref.BooleanRef) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        markerState.value?.let { mapRefState.value?.i(it) }
        markerState.value = null
        MapLifecycleObserverState.listener = NoOpUnitLambda.noOpF
        MapLifecycleObserverState.other = NoOpDoubleLambda.noOpDoubleA
        // This guard means a second dispose skips the release steps, because released is set to
        // true only after all of them have run.
        if (!released.element) {
            if (paused.element && !released.element) { val r: MapRenderer? = map.U; if (r != null) r.onPause(); paused.element = false }
            MapMarkerEffectSupport.deactivateMap(setupDone, released, map)
            map.a.f.remove(cameraListener)
            map.d()
            released.element = true
        }
    }
}
