package com.draremex.passforcare.data.datasources

import app.data.DbBreak

interface KeyedEntityDataSource {
    suspend fun countByKeys(
        taskTemplateUuid: String,
        type: String,
        name: String
    ): Int
    suspend fun insert(itemEntity: DbBreak)
    suspend fun deleteAll()
}
