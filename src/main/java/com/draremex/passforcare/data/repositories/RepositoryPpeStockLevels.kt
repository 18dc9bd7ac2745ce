package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.PpeStockDataSource
import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.PpeStockLevels
import com.draremex.passforcare.domain.repositories.PpeStockStore
import entitymappers.PpeStockMapper
import org.joda.time.DateTime
import app.data.DbPpeStockLevel

class RepositoryPpeStockLevels(private val dataSourceDatabasePpeStockLevel: PpeStockDataSource): PpeStockStore {

    override suspend fun getPpeStockLevels(): PpeStockLevels? {
        // Only the first stored row is used. A null or empty result gives null.
        return dataSourceDatabasePpeStockLevel.getAll()?.firstOrNull()?.run {
            PpeStockLevels(
                ppeLevelId = ppeStockLevelId,
                lastOnlineUpdate = lastOnlineUpdateTime,
                userPpeStock = userPpeStock?.let { PpeStockMapper.toPpeStock(it) },
                officePpeStock = officePpeStock?.let { PpeStockMapper.toPpeStock(it) }
            )
        }
    }

    override suspend fun insertPpeStock(ppeStock: PpeStock) {
        // Goes through the data source's update, not insert.
        dataSourceDatabasePpeStockLevel.update(PpeStockMapper.toDbPpeStock(ppeStock))
    }

    override suspend fun replacePpeStock(officePpeStock: PpeStock?, userPpeStock: PpeStock?) {
        // Always written with id 1 and the current time. A null stock is stored as null.
        dataSourceDatabasePpeStockLevel.insert(
            ppeStockLevel = DbPpeStockLevel(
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
