/*
 * Holds nullable coordinates and accuracy alongside a non-null duration in seconds.
 */
package com.draremex.passforcare.domain.entities

data class CheckInOutGps(
    val latitude: Double?,
    val longitude: Double?,
    val durationInSeconds: Int,
    val accuracy: Double?
)
