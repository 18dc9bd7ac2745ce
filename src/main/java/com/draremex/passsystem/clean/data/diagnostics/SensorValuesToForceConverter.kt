/*
 * Turns an accelerometer reading into its magnitude in units of standard gravity, which the shake
 * detector compares against its threshold.
 */
package com.draremex.passsystem.clean.data.diagnostics

import kotlin.math.sqrt

private const val STANDARD_EARTH_GRAVITY: Float = 9.80665f

private val FloatArray?.force: Float
    get() =
        if (this == null || this.size != 3) {
            // A missing reading or one without exactly three axes counts as 1 g, the reading of a
            // device at rest.
            1f
        } else {
            // For example, (0, 0, 9.80665) gives 1 and (19.6133, 0, 0) gives 2.
            val (x, y, z) = this
            (x / STANDARD_EARTH_GRAVITY).let { gX ->
                (y / STANDARD_EARTH_GRAVITY).let { gY ->
                    (z / STANDARD_EARTH_GRAVITY).let { gZ ->
                        // Simplified Pythagorean formula that assumes a right
                        // angle between each vector, hence getting the
                        // hypotenuse.
                        sqrt((gX * gX) + (gY * gY) + (gZ * gZ))
                    }
                }
            }
        }

internal class SensorValuesToForceConverter {
    fun toGravity(sensorValues: FloatArray?): Float = sensorValues.force
}
