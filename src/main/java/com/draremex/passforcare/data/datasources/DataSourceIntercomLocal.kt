package com.draremex.passforcare.data.datasources

/**
 * The device name Intercom shows, and the OS release lookup.
 */
interface DataSourceIntercomLocal {
    fun getDeviceName(): String
    fun logReleaseVersion()
}
