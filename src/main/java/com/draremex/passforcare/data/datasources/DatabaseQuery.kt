package com.draremex.passforcare.data.datasources


/**
 * Runs a block inside one database transaction.
 */
interface DatabaseQuery {
    suspend fun <R> transaction(block: suspend () -> R): R
}
