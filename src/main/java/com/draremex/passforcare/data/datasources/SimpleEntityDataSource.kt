/*
 * Declares storage of supporting data by id. deleteAll returns an Int.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbSupportingData

interface SimpleEntityDataSource {
    suspend fun insert(itemEntity: DbSupportingData)
    suspend fun getById(id: String): DbSupportingData?
    suspend fun deleteAll(): Int
}
