/*
 * Converts Android Wi-Fi network callbacks into Status events tagged with the Wi-Fi type, sent on
 * a producer channel. OnlineCheck then folds them into the wifi flag.
 */
package com.draremex.passsystem.ui.state

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

internal class WifiNetworkCallback(
    private val channel: ProducerScope<Status>
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        channel.trySend(
            Status(
                connected = true,
                networkType = ConnectivityManager.TYPE_WIFI
            )
        )
    }

    /**
     * Sends connected=false as soon as any matching Wi-Fi network is lost.
     */
    override fun onLost(network: Network) {
        channel.trySend(
            Status(
                connected = false,
                networkType = ConnectivityManager.TYPE_WIFI
            )
        )
    }
}
