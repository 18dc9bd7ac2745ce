/*
 * Tracks whether a Wi-Fi or cellular network is available and exposes the result as a ButtonStyle:
 * purple when either is up, outline when neither is. Nothing updates until registerNetworkCallback
 * is called with a context. It registers one callback per transport, and each callback sets its
 * flag and calls onChange, which posts a style only when it differs from the last one posted.
 * onCleared unregisters both callbacks. launchIo runs work on a given dispatcher and routes the
 * result or the failure to separate handlers.
 */
package com.draremex.passsystem.ui.screens

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseConnectivityViewModel : ViewModel() {

    /**
     * Starts as outline, so isOnline is false until a network callback reports an available
     * transport.
     */
    val _connectivityState = MutableLiveData<ButtonStyle>(ButtonStyle.OutlineButtonStyle)

    val connectivityState: LiveData<ButtonStyle>
        get() = _connectivityState

    /**
     * Reads the current value, which can still trail a postValue that has not been delivered yet.
     */
    fun isOnline() = connectivityState.value is ButtonStyle.PurpleButtonStyle

    // Network Connectivity
    var hasWifi = false
    /**
     * Each flag is written only by its own transport's callback, and onChange reads both.
     */
    var hasCellular = false
    private var wifiCallback: ConnectivityManager.NetworkCallback? = null
    private var cellularCallback: ConnectivityManager.NetworkCallback? = null
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Volatile because both callbacks read and write this from off the main thread.
     */
    @Volatile
    private var postedStyle: ButtonStyle? = null
    /**
     * Network callbacks arrive off the main thread, hence postValue. The comparison reads the last
     * posted style, since value can lag behind an earlier post.
     */
    private fun onChange() {
        // If Wi-Fi is lost while cellular stays up, this branch still holds, postedStyle is
        // already purple, and nothing is posted.
        if (hasCellular || hasWifi) {
            if (postedStyle != ButtonStyle.PurpleButtonStyle) {
                postedStyle = ButtonStyle.PurpleButtonStyle
                _connectivityState.postValue(ButtonStyle.PurpleButtonStyle)
            }
        }
        if (!hasCellular && !hasWifi) {
            if (postedStyle != ButtonStyle.OutlineButtonStyle) {
                postedStyle = ButtonStyle.OutlineButtonStyle
                _connectivityState.postValue(ButtonStyle.OutlineButtonStyle)
            }
        }
    }

    /**
     * Each callback is unregistered and then nulled, so a later registerNetworkCallback call would
     * register a fresh one.
     */
    override fun onCleared() {
        wifiCallback?.let { connectivityManager?.unregisterNetworkCallback(it); wifiCallback = null }
        cellularCallback?.let { connectivityManager?.unregisterNetworkCallback(it); cellularCallback = null }
        super.onCleared()
    }

    /**
     * The null checks stop repeated calls from registering duplicate callbacks, but
     * connectivityManager is replaced on every call.
     */
    fun registerNetworkCallback(context: Context) {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (wifiCallback == null) {
            wifiCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    hasWifi = true
                    onChange()
                }

                override fun onLost(network: Network) {
                    hasWifi = false
                    onChange()
                }
            }
            val networkRequest: NetworkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            wifiCallback?.let { connectivityManager?.registerNetworkCallback(networkRequest, it) }
        }
        if (cellularCallback == null) {
            cellularCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    hasCellular = true
                    onChange()
                }

                override fun onLost(network: Network) {
                    hasCellular = false
                    onChange()
                }
            }

            val networkRequest: NetworkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()
            cellularCallback?.let { connectivityManager?.registerNetworkCallback(networkRequest, it) }
        }

        // If no callback has reported a network by the time this runs, it posts outline again and
        // records it as the last posted style.
        viewModelScope.launch {
            withContext(viewModelScope.coroutineContext) {
                if (!hasCellular && !hasWifi) {
                    postedStyle = ButtonStyle.OutlineButtonStyle
                    _connectivityState.postValue(ButtonStyle.OutlineButtonStyle)
                }
            }
        }
    }
}

/**
 * Runs [action] on [ioDispatcher] and hands its result to [onResult].
 * A failure of either is passed to [onError].
 */
fun <T> CoroutineScope.launchIo(
    ioDispatcher: CoroutineDispatcher,
    onResult: suspend (T) -> Unit,
    onError: suspend (Throwable) -> Unit = { it.printStackTrace() },
    action: suspend () -> T
) = launch {
    // A failure thrown by onResult is caught here as well and passed to onError.
    try {
        val result = withContext(ioDispatcher) {
            action()
        }
        onResult(result)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Throwable) {
        onError(exception)
    }
}
