/*
 * Stores PPE stock as one database record that holds office stock, user stock and the time of the
 * last online update. It also converts between the domain PpeStockLevels, PpeStock and
 * PpeSupplyItem types and their database counterparts. The mappers reuse the same names in both
 * directions, so the receiver type decides which way a call converts. Writes always use id 1, and
 * reads take the first stored row.
 */
package com.draremex.passsystem.clean.data.repository

import app.data.DbPpeStockLevel
import com.draremex.passforcare.data.models.DbPpeStock
import com.draremex.passforcare.data.models.DbPpeSupplyItem
import com.draremex.passforcare.data.datasources.PpeStockLevelDataSource
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.data.entity.ppe.PpeStockLevels
import com.draremex.passsystem.clean.data.entity.ppe.PpeSupplyItem
import com.draremex.passsystem.clean.domain.repository.LocalPpeStockLevelsV2RepositoryInterface
import org.joda.time.DateTime

class LocalPpeStockLevelsV2Repository(
    private val dataSourceDatabasePpeStockLevel: PpeStockLevelDataSource
): LocalPpeStockLevelsV2RepositoryInterface {

    /**
     * The record is always written with id 1 and stamped with the current time; a null argument is
     * stored as a null stock.
     */
    override suspend fun insertStockLevels(officePpeStock: PpeStock?, userPpeStock: PpeStock?) {
        dataSourceDatabasePpeStockLevel.insertStockLevels(
            DbPpeStockLevel(
                id = 1,
                officePpeStock = officePpeStock?.toPpeStock(),
                userPpeStock = userPpeStock?.toPpeStock(),
                lastOnlineUpdateTime = DateTime.now()
            )
        )
    }

    override suspend fun setOfficePpeStockLevels(officePpeStock: PpeStock) {
        dataSourceDatabasePpeStockLevel.setOfficeStockLevels(officePpeStock.toPpeStock())
    }

    override suspend fun setUserPpeStockLevels(userPpeStock: PpeStock) {
        dataSourceDatabasePpeStockLevel.setUserStockLevels(userPpeStock.toPpeStock())
    }

    /**
     * Yields null when the data source returns a null or empty list.
     */
    override suspend fun getPpeStockLevels(): PpeStockLevels? {
        return dataSourceDatabasePpeStockLevel.list()?.firstOrNull()?.toPpeStockLevels()
    }

    override suspend fun clear() {
        dataSourceDatabasePpeStockLevel.deleteAll()
    }
}

/**
 * Database to domain. A null supply list stays null, and an empty one stays empty.
 */
fun DbPpeStock.toPpeStock() = PpeStock(
    lastUpdatedAt = this.lastUpdatedAt,
    supplies = this.supplies?.map { it.toPpeSupplyItem() }
)

fun DbPpeStockLevel.toPpeStockLevels() = PpeStockLevels(
    id = this.id,
    officePpeStock = this.officePpeStock?.toPpeStock(),
    userPpeStock = this.userPpeStock?.toPpeStock(),
    lastOnlineUpdateTime = this.lastOnlineUpdateTime
)

fun DbPpeSupplyItem.toPpeSupplyItem() = PpeSupplyItem(
    displayName = this.displayName,
    amount = this.amount
)

/**
 * Despite its name, this converts a domain item into the database DbPpeSupplyItem.
 */
fun PpeSupplyItem.toPpeSupplyItem() = DbPpeSupplyItem(
    displayName = this.displayName,
    amount = this.amount
)

/**
 * Domain to database, the reverse of DbPpeStockLevel.toPpeStockLevels. The id is kept as given
 * rather than forced to 1.
 */
fun PpeStockLevels.toPpeStockLevels() = DbPpeStockLevel(
    id = this.id,
    officePpeStock = this.officePpeStock?.toPpeStock(),
    userPpeStock = this.userPpeStock?.toPpeStock(),
    lastOnlineUpdateTime = this.lastOnlineUpdateTime
)

/**
 * Domain to database. This is the overload used by insertStockLevels and the two setters.
 */
fun PpeStock.toPpeStock() = DbPpeStock(
    lastUpdatedAt = this.lastUpdatedAt,
    supplies = this.supplies?.map { it.toPpeSupplyItem() }
)
