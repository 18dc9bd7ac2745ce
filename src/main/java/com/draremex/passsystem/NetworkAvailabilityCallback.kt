/*
 * On each network that becomes available, it logs the event. When the trusted-time sync is not
 * due, it resets that sync through the lifecycle observer's trusted time.
 */
package com.draremex.passsystem

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

class NetworkAvailabilityCallback(private val appState: App.Companion.AppLifecycleObserver) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Log.d("AppLifecycle", "Network Available")
        if (!appState.trustedTime.isSyncDue()) {
            App.getLogger().d("TrustedTime","Attempting TrueTime sync")
            appState.trustedTime.resetSync()
        }
    }
}
