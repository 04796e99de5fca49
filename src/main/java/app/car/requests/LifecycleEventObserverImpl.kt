/*
 * Reacts to lifecycle events in one of three ways chosen by kind. Kinds 0 and 1 run a resume or
 * start effect: on ON_RESUME or ON_START they call the effect block with the scope and keep its
 * result in the shared Ref. On the matching ON_PAUSE or ON_STOP they run that result and clear it,
 * and DisposableEffectHandle reads the same Ref on dispose. Any other kind handles a compass
 * listener and the parking view model across resume and pause.
 */
package app.car.requests

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import app.parking.CompassSensorListener
import app.parking.ParkingGeofenceViewModel
import android.hardware.SensorManager
import ir.ralbeto.app.ui.features.parkings.resetSearchState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import u2.b1_2

class LifecycleEventObserverImpl(
    val target: Any?,
    val holder: Any?,
    val action: Any?,
    val kind: Int,
) : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // The effect's result is kept in holder so that the matching ON_PAUSE runs it; it is then
        // cleared, so a later dispose does not run it again.
        if (kind == 0) {
            val scope = (target as StaticLifecycleOwner)
            val result = (holder as Ref.ObjectRef<Any?>)
            val effects = (action as Function1<StaticLifecycleOwner, Any?>)
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    result.element = effects.invoke(scope)
                }

                Lifecycle.Event.ON_PAUSE -> {
                    (result.element as LifecyclePauseOrDisposeEffectResult?)?.runPauseOrOnDisposeEffect()
                    result.element = null
                }

                else -> {}
            }
        } else if (kind == 1) {
            // This mirrors kind 0 for ON_START and ON_STOP, with the Ref holding a stop-or-dispose
            // result.
            val scope = (target as ConstantLifecycleOwner)
            val result = (holder as Ref.ObjectRef<Any?>)
            val effects = (action as Function1<ConstantLifecycleOwner, Any?>)
            when (event) {
                Lifecycle.Event.ON_START -> {
                    result.element = effects.invoke(scope)
                }

                Lifecycle.Event.ON_STOP -> {
                    (result.element as LifecycleStopOrDisposeEffectResult?)?.runStopOrDisposeEffect()
                    result.element = null
                }

                else -> {}
            }
        } else {
            val listener = (target as CompassSensorListener)
            val sm = listener.sensorManager
            val viewModel = (holder as ParkingGeofenceViewModel)
            val state = (action as b1_2)
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // The search state is reset on every resume, before the sensor check and
                    // whatever its outcome.
                    resetSearchState(viewModel, state)
                    // The initialized flag makes repeated resumes register the listener only once.
                    // With no rotation sensor nothing is registered and the flag stays false.
                    if (!listener.initialized) {
                        val s = listener.rotationSensor
                        if (s != null) {
                            sm.registerListener(listener, s, SensorManager.SENSOR_DELAY_UI)
                            listener.initialized = true
                        }
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    // The listener is unregistered only if it was registered. Wi-Fi scanning and
                    // location updates are stopped on every pause, whether or not the sensor was
                    // registered.
                    if (listener.initialized) {
                        sm.unregisterListener(listener)
                        listener.initialized = false
                    }
                    viewModel.stopWifiScanning()
                    viewModel.stopLocationUpdates()
                }

                else -> {}
            }
        }
    }
}
