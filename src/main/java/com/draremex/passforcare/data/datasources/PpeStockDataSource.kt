/*
 * Declares the local store of PPE stock levels. update and delete take DbPpeStock, while insert
 * and getAll use DbPpeStockLevel.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbPpeStockLevel
import com.draremex.passforcare.data.models.DbPpeStock

interface PpeStockDataSource {
    suspend fun getAll(): List<DbPpeStockLevel>

    suspend fun deleteAll()

    suspend fun update(ppeStock: DbPpeStock)

    suspend fun delete(ppeStock: DbPpeStock)

    suspend fun insert(ppeStock: DbPpeStockLevel)
}
