/*
 * Holds GPS coordinates and accuracy, each nullable, with a required duration in seconds.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCheckInOutGps(
    val latitude: Double?,
    val longitude: Double?,
    val durationInSeconds: Int,
    val accuracy: Double?
)
