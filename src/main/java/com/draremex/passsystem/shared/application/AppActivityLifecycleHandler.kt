/*
 * Implements the application-wide activity callbacks. Every callback except save-instance-state
 * calls log, which prefixes the step with the activity's simple class name, as in "MainActivity
 * resumed".
 */
package com.draremex.passsystem.shared.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger

/**
 * Registered by App: writes each activity's lifecycle step to the app-flow log, beside the other
 * "Android events" such as low memory.
 */
class AppActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {

    private fun log(activity: Activity, event: String) {
        // The runtime class is used, so a subclass logs under its own name, not its base
        // activity's.
        AppLogger.appFlow("Android events", "${activity::class.java.simpleName} $event")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        log(activity, "created")
    }

    override fun onActivityStarted(activity: Activity) {
        log(activity, "started")
    }

    override fun onActivityResumed(activity: Activity) {
        log(activity, "resumed")
    }

    override fun onActivityPaused(activity: Activity) {
        log(activity, "paused")
    }

    override fun onActivityStopped(activity: Activity) {
        log(activity, "stopped")
    }

    /**
     * Saving instance state produces no log entry.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        log(activity, "destroyed")
    }
}
