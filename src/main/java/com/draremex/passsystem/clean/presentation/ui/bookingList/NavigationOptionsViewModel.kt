/*
 * Turns a chosen navigation app and coordinates into an app-specific URI and publishes it,
 * together with the app's package, as LiveData state.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NavigationOptionsViewModel : ViewModel() {

    private val _mapUriState = MutableLiveData<NavigationOptionsState>()
    @VisibleForTesting val mapUriState: LiveData<NavigationOptionsState> get() = _mapUriState

    /**
     * Package names that the fragment accepts when it filters the installed navigation apps.
     */
    val navigationApps = mutableListOf(
        NavigationApps.GOOGLE.url,
        NavigationApps.WAZE.url
    )

    @VisibleForTesting
    fun buildMapString(
        navigationApps: NavigationApps,
        latitude: Double,
        longitude: Double
    ): String {
        // Every enum entry needs a branch, because the when is used as an expression.
        return when (navigationApps) {
            NavigationApps.WAZE -> buildWazeString(latitude, longitude)
            NavigationApps.GOOGLE -> buildGoogleMapsString(latitude, longitude)
        }
    }

    @VisibleForTesting
    fun buildGoogleMapsString(lat: Double, long: Double): String {
        // For example, 51.5 and -0.12 give google.navigation:q=51.5,-0.12.
        return "google.navigation:q=$lat,$long"
    }

    @VisibleForTesting
    fun buildWazeString(lat: Double, long: Double): String {
        return "https://waze.com/ul?ll=$lat,$long&navigate=yes"
    }

    /**
     * Builds a [mapUri] based on the [navigationApps] specified.
     */
    fun getNavigationDetails(
        navigationApps: NavigationApps,
        latitude: Double,
        longitude: Double) {

        val mapUri = buildMapString(navigationApps, latitude, longitude)
        // Each call replaces the last state, and a new observer receives the current value again.
        _mapUriState.value = NavigationOptionsState(mapUri, navigationApps.url)
    }

}
