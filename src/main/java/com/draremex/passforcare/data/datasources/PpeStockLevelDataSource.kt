package com.draremex.passforcare.data.datasources

import app.data.DbPpeStockLevel
import com.draremex.passforcare.data.models.DbPpeStock

/** The PPE stock table as LocalPpeStockLevelsV2Repository uses it; PpeStockDatabaseSource implements it. */
interface PpeStockLevelDataSource {
    suspend fun insertStockLevels(stockLevel: DbPpeStockLevel)

    suspend fun setOfficeStockLevels(officePpeStock: DbPpeStock)

    suspend fun setUserStockLevels(userPpeStock: DbPpeStock)

    suspend fun list(): List<DbPpeStockLevel>

    suspend fun deleteAll()
}
