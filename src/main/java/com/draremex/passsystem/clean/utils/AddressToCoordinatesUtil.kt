/*
 * Converts an address string into a latitude/longitude pair with the injected Geocoder, returning
 * null for empty input, no match or any exception.
 */
package com.draremex.passsystem.clean.utils

import android.location.Geocoder

class AddressToCoordinatesUtil(
    private val geocoder: Geocoder,
) {

    fun getCoords(address: String): Pair<Double, Double>? {

        try {

            if (address.isEmpty()) return null

            // Asks for at most one match and treats a null result as no match.
            val list = geocoder.getFromLocationName(address, 1) ?: emptyList()

            if (list.isEmpty()) {

                return null

            }else{
                return Pair(list[0].latitude, list[0].longitude)
            }

        }catch (e: Exception){

            return null
        }

    }

}
