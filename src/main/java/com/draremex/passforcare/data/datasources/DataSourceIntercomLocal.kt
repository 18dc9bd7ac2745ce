package com.draremex.passforcare.data.datasources

/**
 * Implementations expose a String through getKey and reset state through clear.
 */
interface DataSourceIntercomLocal {
    fun getKey(): String
    fun clear()
}
