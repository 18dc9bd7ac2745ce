/*
 * Opens a diagnostic dialog when the device is shaken while an activity is in the foreground. Once
 * attached, each resumed activity becomes the context and the shake listener is registered on its
 * accelerometer; on pause both are dropped. A shake shows the dialog through that context, and
 * isShowingDialog is set on show and cleared on dismiss or on any activity's destruction, so a
 * second dialog never opens over the first.
 */
package com.draremex.passsystem.clean.data.diagnostics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle

internal class BuildDetailsSensor private constructor() {
    private var context: Context? = null
    internal var isShowingDialog: Boolean = false

    /**
     * One shared listener instance, so unregistering on pause removes the same object that was
     * registered on resume.
     */
    private val shakeSensorListener = ShakeSensorListener { onShakeDetected() }

    private val callbacks: Application.ActivityLifecycleCallbacks = object : Application
    .ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            // This isn't the greatest approach to clear
            // the reference to the context of this activity.
            @Suppress("WeakerAccess")
            context = null

            val sensorManager: SensorManager? =
                activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

            sensorManager?.unregisterListener(shakeSensorListener)
        }

        override fun onActivityResumed(activity: Activity) {
            this@BuildDetailsSensor.context = activity

            val sensorManager: SensorManager? =
                activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            // On a device without an accelerometer, getDefaultSensor returns null and nothing is
            // registered.
            sensorManager?.registerListener(
                shakeSensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        // A dialog gone with its activity is never dismissed, so the flag is released here.
        override fun onActivityDestroyed(activity: Activity) {
            isShowingDialog = false
        }
    }

    private fun onShakeDetected() {
        if (isShowingDialog) return
        // With no resumed activity, context is null and the shake is ignored.
        context?.let {
            it.showDiagnosticDialog { isShowingDialog = false }
            isShowingDialog = true
        }
    }

    companion object {
        /**
         * Each call registers a further set of callbacks with its own listener, so call it once
         * per application.
         */
        fun attachToLifecycle(app: Application): BuildDetailsSensor =
            BuildDetailsSensor()
                .also { app.registerActivityLifecycleCallbacks(it.callbacks) }
    }
}
