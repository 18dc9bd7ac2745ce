/*
 * Exposes the default Koin container; it is looked up once, on first access, and then reused.
 */
package com.draremex.passforcare.data

import org.koin.mp.KoinPlatformTools

object DataInterface {
    val koin by lazy { KoinPlatformTools.defaultContext().get() }
}
