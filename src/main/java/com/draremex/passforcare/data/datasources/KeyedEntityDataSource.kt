package com.draremex.passforcare.data.datasources

import app.data.DbBreak

interface KeyedEntityDataSource {
    /** Sets the remote id of the break recorded on that date and prompt date; returns the rows changed. */
    suspend fun countByKeys(
        id: String,
        date: String,
        createdOverride: String
    ): Int
    suspend fun insert(itemEntity: DbBreak)
    suspend fun deleteAll()
}
