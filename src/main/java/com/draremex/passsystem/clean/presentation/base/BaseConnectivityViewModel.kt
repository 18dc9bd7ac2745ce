/*
 * Tracks whether any Wi-Fi or cellular network is available and publishes Connected or
 * Disconnected through connectivityState. Nothing is observed until registerNetworkCallback is
 * called. It registers one callback per transport, and each callback sets its flag and calls
 * onChange, which posts only when the combined result differs from postedState. onCleared
 * unregisters both callbacks. isOnline reads the LiveData value, so it is false until a post is
 * delivered.
 */
package com.draremex.passsystem.clean.presentation.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.presentation.base.customisedTerms.NetworkStatusState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseConnectivityViewModel : ViewModel() {

    /**
     * Mutable backing holder, created lazily on first access and writable from anywhere in the
     * module.
     */
    internal val _connectivityState : MutableLiveData<NetworkStatusState> by lazy {
        MutableLiveData()
    }

    val connectivityState : LiveData<NetworkStatusState>
        get() = _connectivityState

    private var connectivityManager: ConnectivityManager? = null
    private var wifiCallback: ConnectivityManager.NetworkCallback? = null
    private var cellularCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Per-transport availability flags set by the callbacks; either one being true means
     * Connected.
     */
    var hasCellular = false
    var hasWifi = false

    /**
     * Volatile so that each callback thread sees the last state handed to postValue.
     */
    @Volatile
    private var postedState: NetworkStatusState? = null

    fun isOnline(): Boolean {
        return connectivityState.value is NetworkStatusState.Connected
    }

    /**
     * Unregisters and nulls each callback, so a later registerNetworkCallback would register fresh
     * ones.
     */
    override fun onCleared() {
        wifiCallback?.also {
            connectivityManager?.unregisterNetworkCallback(it)
            wifiCallback = null
        }

        cellularCallback?.also {
            connectivityManager?.unregisterNetworkCallback(it)
            cellularCallback = null
        }
        super.onCleared()
    }

    /**
     * Example: losing Wi-Fi while cellular is up leaves hasCellular true, so the state stays
     * Connected and nothing is posted again.
     */
    private fun onChange() {
        if(hasCellular || hasWifi){
            // postValue is used because network callbacks do not run on the main thread. Since
            // value updates later, this check only skips repeats already posted.
            if(postedState != NetworkStatusState.Connected) {
                   postedState = NetworkStatusState.Connected
                   _connectivityState.postValue(NetworkStatusState.Connected)
            }
        }
        if(!hasCellular && !hasWifi){
            if(postedState != NetworkStatusState.Disconnected) {
                postedState = NetworkStatusState.Disconnected
                _connectivityState.postValue(NetworkStatusState.Disconnected)
            }
        }
    }

    /**
     * Repeated calls register nothing new while the callbacks exist, but they do replace
     * connectivityManager with the one from the new context.
     */
    fun registerNetworkCallback(context: Context) {

        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // run on wifi
        if (wifiCallback == null) {
            this.wifiCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: android.net.Network) {
                    hasWifi= true
                    onChange()
                }

                override fun onLost(network: android.net.Network) {
                    hasWifi = false
                    onChange()
                }
            }

            // This callback fires only for networks that have the Wi-Fi transport.
            val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
            wifiCallback?.also {
                connectivityManager?.registerNetworkCallback(
                    request,
                    it
                )
            }
        }

        //run on cellular
        if (cellularCallback == null) {
            cellularCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: android.net.Network) {
                    hasCellular = true
                    onChange()
                }

                override fun onLost(network: android.net.Network) {
                    hasCellular = false
                    onChange()
                }
            }

            val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
            cellularCallback?.also {
                connectivityManager?.registerNetworkCallback(
                    request,
                    it
                )
            }
        }

        // Posts an initial Disconnected when no callback has reported a network by the time this
        // coroutine runs, so observers get a state while offline. It does not update postedState.
        viewModelScope.launch {
            withContext(viewModelScope.coroutineContext) {

                if (!hasCellular && !hasWifi) {
                    _connectivityState.postValue(NetworkStatusState.Disconnected)
                }
            }
        }
    }
}
