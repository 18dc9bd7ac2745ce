package com.draremex.passforcare.data.datasources

import app.data.DbBreak
import com.draremex.passforcare.data.datasources.db.DaoProvider

/**
 * Routes every call to the task template DAO, looked up from the provider on each call.
 */
class DatabaseEntityDataSource(private val passforcareDatabase: DaoProvider) : KeyedEntityDataSource {
    override suspend fun countByKeys(
        taskTemplateUuid: String,
        type: String,
        name: String
    ): Int = passforcareDatabase.getTaskTemplateDao().countByKeys(taskTemplateUuid, type, name)

    override suspend fun insert(itemEntity: DbBreak) {
        passforcareDatabase.getTaskTemplateDao().insertItem(itemEntity)
    }

    override suspend fun deleteAll() {
        passforcareDatabase.getTaskTemplateDao().deleteAll()
    }
}
