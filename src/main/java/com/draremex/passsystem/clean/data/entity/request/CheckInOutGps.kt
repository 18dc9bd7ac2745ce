/*
 * Latitude, longitude and accuracy of a location reading, plus a duration in seconds.
 */
package com.draremex.passsystem.clean.data.entity.request

data class CheckInOutGps(val latitude: Double, val longitude: Double,
                         val durationInSeconds:Int,val accuracy:Double)
