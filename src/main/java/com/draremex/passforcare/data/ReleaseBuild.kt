/*
 * Reads the isRelease property from the global Koin context and throws MissingPropertyException
 * when it is not set.
 */
package com.draremex.passforcare.data

import org.koin.core.error.MissingPropertyException
import org.koin.mp.KoinPlatformTools

fun isReleaseBuild(): Boolean {
    return KoinPlatformTools.defaultContext().get().getProperty<Boolean>("isRelease")
        ?: throw MissingPropertyException("Property 'isRelease' not found")
}
