package com.draremex.passforcare.data.datasources

import functions.OneArgFunction

/**
 * The result is nullable, so callers must handle a missing PropertyDetailsList.
 */
interface DatabaseQuery {
    suspend fun lookup(
        value: OneArgFunction<PropertyDetailsList>
    ): PropertyDetailsList?
}
