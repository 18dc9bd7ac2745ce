/*
 * Passes each accelerometer event through force conversion and shake detection, and calls onShake
 * when the detector reports a completed shake.
 */
package com.draremex.passsystem.clean.data.diagnostics

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

internal class ShakeSensorListener(
    private val sensorValuesToForceConverter: SensorValuesToForceConverter =
        SensorValuesToForceConverter(),
    private val shakeDetection: ShakeDetection = ShakeDetection(),
    val onShake: () -> Unit
) : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // A null event gives null values, which convert to 1 g and count as no motion.
        if (shakeDetection.isShake(sensorValuesToForceConverter.toGravity(event?.values))) {
            onShake()
        }
    }
}
