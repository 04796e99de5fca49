/*
 * Turns rotation-vector sensor events into a smoothed compass heading that collectors read from a
 * StateFlow. Callers call start to register and stop to unregister. Each event becomes an azimuth,
 * which is wrapped to 0–360 and blended with the previous value. The heading stays null until the
 * first event arrives.
 */
package app.parking

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CompassSensorListener(context: Context) : SensorEventListener {
    var isRegistered: Boolean = false
    val sensorManager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val rotationSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    private var lastHeading: Float? = null
    private val headingState = MutableStateFlow<Float?>(null)

    // Smoothed compass heading in degrees, in the range [0, 360).
    val heading: StateFlow<Float?> = headingState.asStateFlow()

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ROTATION_VECTOR) return
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)

        // The azimuth is in radians from -π to π, and the double modulo wraps negatives, so -90°
        // becomes 270°.
        val instant = (Math.toDegrees(orientation[0].toDouble()).toFloat() % 360f + 360f) % 360f
        // Moves 18% along the shortest signed turn toward the new reading: with previous 350 and
        // instant 10, delta is 20 and the result is 353.6.
        val smoothed = lastHeading?.let { previous ->
            val delta = ((instant - previous + 540f) % 360f) - 180f
            ((delta * 0.18f + previous) % 360f + 360f) % 360f
        } ?: instant

        lastHeading = smoothed
        headingState.value = smoothed
    }

    /** Starts listening to the rotation sensor; does nothing without one or when already listening. */
    fun start() {
        val sensor = rotationSensor ?: return
        if (isRegistered) return
        // Keeps registerListener's result, so a failed registration leaves isRegistered false and
        // a later start can try again.
        isRegistered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun stop() {
        if (!isRegistered) return
        sensorManager.unregisterListener(this)
        isRegistered = false
    }
}
