/*
 * storeCurrentLocation writes latitude, longitude, accuracy and timestamp as strings in one edit,
 * and getCurrentLocation parses them back. A fix that fails isValidForMapping is logged and leaves
 * the stored fix untouched. LocationAwareClient checks hasLocationPermissions before asking the
 * provider for a fix.
 */
package com.draremex.passsystem.shared.location

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.BasePreferences
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson

/**
 * Keeps the last accepted location fix. Each field is stored under its own key, so the timestamp,
 * which Gson skips (@Exclude), survives.
 */
class LocationPreferences(
    private val context: Context,
    prefs: SharedPreferences,
    gson: Gson,
    private val logger: Logger
) : BasePreferences(prefs, gson) {

    fun hasLocationPermissions(): Boolean {
        // Both fine and coarse permission must be granted; either one alone returns false.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    fun storeCurrentLocation(location: LocationModel) {
        if (!location.isValidForMapping) {
            logger.w(TAG, "Not storing incomplete $location")
            return
        }
        // The core-ktx edit block applies all four keys together, without waiting for the disk
        // write.
        prefs.edit {
            putString(KEY_LATITUDE, location.latitude.toString())
            putString(KEY_LONGITUDE, location.longitude.toString())
            // A null accuracy or timestamp is written as null, which removes the key, so an
            // earlier fix's value does not linger.
            putString(KEY_ACCURACY, location.accuracy?.toString())
            putString(KEY_TIMESTAMP, location.timestamp?.toString())
        }
    }

    /**
     * Returns null until a location with latitude and longitude has been stored.
     */
    fun getCurrentLocation(): LocationModel? {
        // Values round-trip through text. For example, 51.5 is stored as "51.5" and reads back as
        // 51.5, and a missing or unparsable coordinate yields null.
        val latitude = prefs.getString(KEY_LATITUDE, null)?.toDoubleOrNull() ?: return null
        val longitude = prefs.getString(KEY_LONGITUDE, null)?.toDoubleOrNull() ?: return null
        // A missing or unparsable accuracy or timestamp becomes null rather than failing the whole
        // read.
        return LocationModel(
            latitude,
            longitude,
            prefs.getString(KEY_ACCURACY, null)?.toFloatOrNull(),
            prefs.getString(KEY_TIMESTAMP, null)?.toLongOrNull()
        )
    }

    companion object {
        private const val TAG = "LocationPreferences"

        private const val KEY_LATITUDE = "CURRENT_LOCATION_" + LocationModel.JSON_KEY_LATITUDE
        private const val KEY_LONGITUDE = "CURRENT_LOCATION_" + LocationModel.JSON_KEY_LONGITUDE
        private const val KEY_ACCURACY = "CURRENT_LOCATION_" + LocationModel.JSON_KEY_ACCURACY
        private const val KEY_TIMESTAMP = "CURRENT_LOCATION_" + LocationModel.JSON_KEY_TIMESTAMP
    }
}
