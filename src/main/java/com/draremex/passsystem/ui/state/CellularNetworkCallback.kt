/*
 * Converts Android cellular network callbacks into Status events on a flow's producer channel.
 * Each event carries the mobile type, so OnlineCheck can route it to the cellular flag.
 */
package com.draremex.passsystem.ui.state

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

internal class CellularNetworkCallback(
    private val channel: ProducerScope<Status>
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // trySend does not suspend, so it can be called from the framework's callback thread.
        channel.trySend(
            Status(
                connected = true,
                networkType = ConnectivityManager.TYPE_MOBILE
            )
        )
    }

    override fun onLost(network: Network) {
        channel.trySend(
            Status(
                connected = false,
                networkType = ConnectivityManager.TYPE_MOBILE
            )
        )
    }
}
