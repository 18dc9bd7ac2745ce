/*
 * Reads and writes PPE stock levels through PpeStockDataSource, converting between the domain
 * PpeStock and DbPpeStock with PpeStockMapper. Each stored level holds office stock, user stock
 * and the time of the last online update. Reads take only the first level returned, and
 * replacePpeStock writes a level with id 1.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.PpeStockDataSource
import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.PpeStockLevels
import com.draremex.passforcare.domain.repositories.PpeStockStore
import com.draremex.passforcare.data.models.DbPpeStock
import com.draremex.passforcare.data.models.DbPpeSupplyItem
import com.draremex.passforcare.domain.entities.PpeSupply
import org.joda.time.DateTime
import app.data.DbPpeStockLevel

class RepositoryPpeStockLevels(private val dataSourceDatabasePpeStockLevel: PpeStockDataSource): PpeStockStore {

    override suspend fun getAllPpeStock(): PpeStockLevels? {
        // Returns null when getAll gives null or an empty list, and later entries are ignored.
        return dataSourceDatabasePpeStockLevel.getAll()?.firstOrNull()?.run {
            PpeStockLevels(
                id = id,
                lastOnlineUpdateTime = lastOnlineUpdateTime,
                userPpeStock = userPpeStock?.let { PpeStockMapper.toPpeStock(it) },
                officePpeStock = officePpeStock?.let { PpeStockMapper.toPpeStock(it) }
            )
        }
    }

    override suspend fun insertPpeStock(ppeStock: PpeStock) {
        // The mapped stock is handed to the data source's update, not insert.
        dataSourceDatabasePpeStockLevel.update(PpeStockMapper.toDbPpeStock(ppeStock))
    }

    override suspend fun replacePpeStock(officePpeStock: PpeStock?, userPpeStock: PpeStock?) {
        dataSourceDatabasePpeStockLevel.insert(
            ppeStock = DbPpeStockLevel(
                1,
                officePpeStock = officePpeStock?.let { PpeStockMapper.toDbPpeStock(it) },
                userPpeStock = userPpeStock?.let { PpeStockMapper.toDbPpeStock(it) },
                lastOnlineUpdateTime = DateTime.now()
            )
        )
    }

    override suspend fun clear() {
        dataSourceDatabasePpeStockLevel.deleteAll()
    }

    override suspend fun deletePpeStock(ppeStock: PpeStock) {
        dataSourceDatabasePpeStockLevel.delete(ppeStock = PpeStockMapper.toDbPpeStock(ppeStock))
    }
}

/** Maps PPE stock between the domain and its database form. */
private object PpeStockMapper {
    fun toPpeStock(dbPpeStock: DbPpeStock) = PpeStock(
        lastUpdatedAt = dbPpeStock.lastUpdatedAt,
        supplies = dbPpeStock.supplies.orEmpty().map { PpeSupply(displayName = it.displayName, count = it.amount) }
    )

    fun toDbPpeStock(ppeStock: PpeStock) = DbPpeStock(
        lastUpdatedAt = ppeStock.lastUpdatedAt,
        supplies = ppeStock.supplies.map { DbPpeSupplyItem(displayName = it.displayName, amount = it.count) }
    )
}
