/*
 * Suspend store for PPE stock entries: insert, delete, replace one entry with another (either may
 * be null), read the whole set as nullable PpeStockLevels, or clear.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.PpeStockLevels

interface PpeStockStore {
    suspend fun replacePpeStock(oldStock: PpeStock?, newStock: PpeStock?): Unit
    suspend fun getAllPpeStock(): PpeStockLevels?
    suspend fun insertPpeStock(query: PpeStock): Unit
    suspend fun deletePpeStock(query: PpeStock): Unit
    suspend fun clear(): Unit
}
