package com.draremex.passsystem.clean.data.repository

import dbmodel.PpeStockDbModel
import dbmodel.PpeStockLevelsDbModel
import dbmodel.PpeSupplyDbModel
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.data.entity.ppe.PpeStockLevels
import com.draremex.passsystem.clean.data.entity.ppe.PpeSupplyItem

/**
 * Null supplies stay null rather than becoming an empty list, in both directions.
 */
fun PpeStockDbModel.toPpeStock() = PpeStock(
    lastUpdatedAt = this.lastUpdatedAt,
    supplies = this.supplies?.map { it.toPpeSupplyItem() }
)

fun PpeStockLevelsDbModel.toPpeStockLevels() = PpeStockLevels(
    id = this.id,
    officePpeStock = this.officePpeStock?.toPpeStock(),
    userPpeStock = this.userPpeStock?.toPpeStock(),
    lastOnlineUpdateTime = this.lastOnlineUpdateTime
)

fun PpeSupplyDbModel.toPpeSupplyItem() = PpeSupplyItem(
    displayName = this.displayName,
    amount = this.amount
)

/**
 * Reverse mapping back to the db model. Which same-named overload runs depends only on the
 * receiver type.
 */
fun PpeSupplyItem.toPpeSupplyItem() = PpeSupplyDbModel(
    displayName = this.displayName,
    amount = this.amount
)

/**
 * Each nested stock that is absent stays null instead of becoming an empty stock.
 */
fun PpeStockLevels.toPpeStockLevels() = PpeStockLevelsDbModel(
    id = this.id,
    officePpeStock = this.officePpeStock?.toPpeStock(),
    userPpeStock = this.userPpeStock?.toPpeStock(),
    lastOnlineUpdateTime = this.lastOnlineUpdateTime
)

fun PpeStock.toPpeStock() = PpeStockDbModel(
    lastUpdatedAt = this.lastUpdatedAt,
    supplies = this.supplies?.map { it.toPpeSupplyItem() }
)
