/*
 * Serves two stock interfaces from one PPE stock DAO. The second set of methods,
 * insertStockLevels, setOfficeStockLevels, setUserStockLevels and list, forward to insert, delete,
 * update and getAll.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbPpeStockLevel
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.models.DbPpeStock

/**
 * Passes every call straight to the DAO from getPpeStockDao(), adding no caching, mapping or
 * checks of its own.
 */
class PpeStockDatabaseSource(
    private val passforcareDatabase: DaoProvider,
) : PpeStockDataSource, PpeStockLevelDataSource {

    override suspend fun getAll(): List<DbPpeStockLevel> {
        return passforcareDatabase.getPpeStockDao().getStockLevel()
    }

    override suspend fun update(ppeStock: DbPpeStock) {
        passforcareDatabase.getPpeStockDao().updateUserStock(ppeStock)
    }

    override suspend fun insert(ppeStock: DbPpeStockLevel) {
        passforcareDatabase.getPpeStockDao().insert(ppeStock)
    }
    override suspend fun deleteAll() {
        passforcareDatabase.getPpeStockDao().deleteAll()
    }


    /**
     * delete removes nothing; it calls updateOfficeStock, and setOfficeStockLevels writes office
     * stock through it.
     */
    override suspend fun delete(ppeStock: DbPpeStock) {
        passforcareDatabase.getPpeStockDao().updateOfficeStock(ppeStock)
    }

    override suspend fun insertStockLevels(stockLevel: DbPpeStockLevel) = insert(stockLevel)

    override suspend fun setOfficeStockLevels(officePpeStock: DbPpeStock) = delete(officePpeStock)

    /**
     * Goes through update to updateUserStock.
     */
    override suspend fun setUserStockLevels(userPpeStock: DbPpeStock) = update(userPpeStock)

    override suspend fun list(): List<DbPpeStockLevel> = getAll()
}
