/*
 * Reports whether cellular and Wi-Fi transports are available, as a snapshot plus a live flow. The
 * flow merges events from two callbackFlows, one per transport, built on WifiNetworkCallback and
 * CellularNetworkCallback. runningFold then applies each Status event to the previous
 * OnlineStatus, starting from the snapshot.
 */
package com.draremex.passsystem.ui.state

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.runningFold

class OnlineCheck(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Read once when the object is built, not on each collection. With no active network or null
     * capabilities, both flags are false. This value is the fold's first emission.
     */
    val onlineStatus = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let { capabilities ->
        OnlineStatus(
            cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
            wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        )
    } ?: OnlineStatus(
        cellular = false,
        wifi = false
    )

    fun isNetworkConnectivityEnabled(): Flow<OnlineStatus> {
        val networkRequestWifi = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        val networkRequestCellular = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // Each collection registers two fresh callbacks. merge collects them concurrently, and
        // awaitClose unregisters each callback when the collector stops.
        return merge(
            callbackFlow {
                val callback = WifiNetworkCallback(channel = this)
                connectivityManager.registerNetworkCallback(networkRequestWifi, callback)
                awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
            },
            callbackFlow {
                val callback = CellularNetworkCallback(channel = this)
                connectivityManager.registerNetworkCallback(networkRequestCellular, callback)
                awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
            }
        ).runningFold(onlineStatus) { acc, status ->
            if (status.networkType == ConnectivityManager.TYPE_MOBILE) {
                // Any event with the mobile type replaces only the cellular flag. For example,
                // (cellular=true, wifi=false) plus a cellular loss gives (false, false).
                OnlineStatus(
                    cellular = status.connected,
                    wifi = acc.wifi
                )
            } else {
                // Any other type is treated as Wi-Fi. For example, (true, false) plus a Wi-Fi
                // onAvailable gives (true, true).
                OnlineStatus(
                    cellular = acc.cellular,
                    wifi = status.connected
                )
            }
        }
    }
}
