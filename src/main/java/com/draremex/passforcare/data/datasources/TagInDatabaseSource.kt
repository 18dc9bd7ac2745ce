/*
 * Contract with one suspending call that takes no arguments and returns nothing.
 */
package com.draremex.passforcare.data.datasources

interface TagInDatabaseSource {
    suspend fun performHealthCheck()

}
