package com.draremex.passsystem.clean.data.repository

import database.PpeStockLevelsDbModel
import com.draremex.passforcare.data.datasources.PpeStockLevelDataSource
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.data.entity.ppe.PpeStockLevels
import com.draremex.passsystem.clean.domain.repository.LocalPpeStockLevelsV2RepositoryInterface
import org.joda.time.DateTime

class LocalPpeStockLevelsV2Repository(
    private val dataSourceDatabasePpeStockLevel: PpeStockLevelDataSource
): LocalPpeStockLevelsV2RepositoryInterface {

    /**
     * The fixed id of 1 keeps this table to a single row. A null stock argument is stored as null,
     * and lastSync is stamped with the time of insertion.
     */
    override suspend fun insertStockLevels(officePpeStock: PpeStock?, userPpeStock: PpeStock?) {
        dataSourceDatabasePpeStockLevel.insertStockLevels(
            PpeStockLevelsDbModel(
                id = 1,
                officeStockLevels = officePpeStock?.toPpeStock(),
                userStockLevels = userPpeStock?.toPpeStock(),
                lastSync = DateTime.now()
            )
        )
    }

    override suspend fun setOfficePpeStockLevels(officePpeStock: PpeStock) {
        dataSourceDatabasePpeStockLevel.setOfficeStockLevels(officePpeStock.toPpeStock())
    }

    override suspend fun setUserPpeStockLevels(userPpeStock: PpeStock) {
        dataSourceDatabasePpeStockLevel.setUserStockLevels(userPpeStock.toPpeStock())
    }

    override suspend fun getPpeStockLevels(): PpeStockLevels? {
        // Only the first row is read. Returns null when the table is empty or the data source
        // returns null.
        return dataSourceDatabasePpeStockLevel.list()?.firstOrNull()?.toPpeStockLevels()
    }

    /**
     * Afterwards getPpeStockLevels returns null until insertStockLevels runs again.
     */
    override suspend fun clear() {
        dataSourceDatabasePpeStockLevel.deleteAll()
    }
}
