/*
 * Drives a map view through the host lifecycle, sharing boolean flags by reference with the code
 * that created it. Start and stop hand off to MapEffectLambda.activateMap and deactivateMap.
 * Resume and pause call onResume or onPause on mapView.U and flip centeredOnUser, so each runs
 * once per transition. mapReady works as a one-way latch: destroy sets it true after teardown, and
 * from then on resume, pause and destroy handling do nothing.
 */
package app.parking.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.camera.MapEffectLambda
import kotlin.jvm.internal.Ref

class MapLifecycleObserver(
    val mapLoaded: Ref.BooleanRef,
    val mapReady: Ref.BooleanRef,
    val mapView: org.maplibre.android.maps.i0_2,
    val centeredOnUser: Ref.BooleanRef,
    val hasCenteredOnUserAfterStyleLoad: MutableState<Boolean>,
    val failListener: MapLoadErrorListener,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                MapEffectLambda.activateMap(mapLoaded, mapReady, mapView)
            }
            Lifecycle.Event.ON_RESUME -> {
                // Runs only when centeredOnUser is false and mapReady is not latched. Clearing
                // hasCenteredOnUserAfterStyleLoad, a Compose state, makes its readers see false
                // after each resume.
                if (!centeredOnUser.element && !mapReady.element) {
                    val mapRenderer = mapView.U
                    if (mapRenderer != null) {
                        mapRenderer.onResume()
                    }
                    centeredOnUser.element = true
                    hasCenteredOnUserAfterStyleLoad.value = false
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                // Mirror of the resume branch: it acts only after a resume set centeredOnUser, so
                // two pauses in a row call onPause once.
                if (centeredOnUser.element && !mapReady.element) {
                    val mapRenderer2 = mapView.U
                    if (mapRenderer2 != null) {
                        mapRenderer2.onPause()
                    }
                    centeredOnUser.element = false
                }
            }
            Lifecycle.Event.ON_STOP -> {
                MapEffectLambda.deactivateMap(mapLoaded, mapReady, mapView)
            }
            Lifecycle.Event.ON_DESTROY -> {
                // The pause step is repeated here in case centeredOnUser is still true. Teardown
                // then deactivates, removes failListener from mapView.a.f and calls mapView.d().
                // Setting mapReady last makes a second destroy a no-op.
                if (!mapReady.element) {
                    if (centeredOnUser.element && !mapReady.element) {
                        val mapRenderer3 = mapView.U
                        if (mapRenderer3 != null) {
                            mapRenderer3.onPause()
                        }
                        centeredOnUser.element = false
                    }
                    MapEffectLambda.deactivateMap(mapLoaded, mapReady, mapView)
                    mapView.a.f.remove(failListener)
                    mapView.d()
                    mapReady.element = true
                }
            }
            else -> {
                // Any other event, such as ON_CREATE or ON_ANY, is ignored.
                return
            }
        }
    }
}
