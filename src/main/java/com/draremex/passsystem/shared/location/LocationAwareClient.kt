package com.draremex.passsystem.shared.location

import android.location.Location
import androidx.lifecycle.LifecycleOwner
import com.draremex.passsystem.shared.application.Logger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task

/**
 * Refreshes the stored location from the fused provider's last known fix whenever the observed
 * screen starts, and answers getLocation from the stored value.
 */
class LocationAwareClient(
    private val client: FusedLocationProviderClient,
    private val locationPreferences: LocationPreferences,
    private val logger: Logger
) : ILocationAwareClient {

    override fun onStart(owner: LifecycleOwner) {
        fetchLastLocation()
    }

    /**
     * Returns the last stored fix at once; a newer fix requested here is stored when it arrives.
     */
    override fun getLocation(): LocationModel? {
        fetchLastLocation()
        return locationPreferences.getCurrentLocation()
    }

    private fun fetchLastLocation() {
        // Without both permissions the stored location is kept as it is.
        if (!locationPreferences.hasLocationPermissions()) {
            return
        }
        try {
            client.lastLocation.addOnCompleteListener(::onLastLocation)
        } catch (unlikely: SecurityException) {
            logger.e(TAG, unlikely, "Lost location permission.")
        }
    }

    private fun onLastLocation(task: Task<Location>) {
        val location = if (task.isSuccessful) task.result else null
        if (location != null) {
            locationPreferences.storeCurrentLocation(LocationModel(location))
        }
    }

    companion object {
        private const val TAG = "LocationAwareClient"
    }
}
