package com.draremex.passforcare.data.datasources

import app.data.DbPpeStockLevel
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.models.DbPpeStock

/**
 * Passes every call straight to the DAO from getCustomerDao(), adding no caching, mapping or
 * checks of its own.
 */
class PpeStockDatabaseSource(
    private val passforcareDatabase: DaoProvider,
) : PpeStockDataSource {

    override suspend fun getAll(): List<DbPpeStockLevel> {
        return passforcareDatabase.getCustomerDao().getAll()
    }

    override suspend fun update(ppeStock: DbPpeStock) {
        passforcareDatabase.getCustomerDao().update(ppeStock)
    }

    override suspend fun insert(ppeStock: DbPpeStockLevel) {
        passforcareDatabase.getCustomerDao().insert(ppeStock)
    }
    override suspend fun deleteAll() {
        passforcareDatabase.getCustomerDao().deleteAll()
    }


    override suspend fun delete(ppeStock: DbPpeStock) {
        passforcareDatabase.getCustomerDao().delete(ppeStock)
    }

}
