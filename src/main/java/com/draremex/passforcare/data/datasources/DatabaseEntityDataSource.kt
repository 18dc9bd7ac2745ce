package com.draremex.passforcare.data.datasources

import app.data.DbBreak
import com.draremex.passforcare.data.datasources.db.DaoProvider

/**
 * Routes every call to the break DAO, looked up from the provider on each call.
 */
class DatabaseEntityDataSource(private val passforcareDatabase: DaoProvider) : KeyedEntityDataSource {
    override suspend fun countByKeys(
        id: String,
        date: String,
        createdOverride: String
    ): Int = passforcareDatabase.getBreakDao().updateRemoteId(id, date, createdOverride)

    override suspend fun insert(itemEntity: DbBreak) {
        passforcareDatabase.getBreakDao().insert(itemEntity)
    }

    override suspend fun deleteAll() {
        passforcareDatabase.getBreakDao().deleteAll()
    }
}
