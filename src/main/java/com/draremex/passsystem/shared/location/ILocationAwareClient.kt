package com.draremex.passsystem.shared.location

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Registered as a lifecycle observer by the activities; getLocation returns the last known fix.
 */
interface ILocationAwareClient : DefaultLifecycleObserver {
    fun getLocation(): LocationModel?
}
