package com.draremex.passforcare.domain.usecases.ppe

import com.draremex.passforcare.domain.entities.PpeStockLevels
import com.draremex.passforcare.domain.repositories.PpeStockStore

/**
 * Reads the locally stored PPE stock levels (user and office stock).
 */
class PpeStockLevelsV2Holder constructor(private val localPpeStockLevelsV2Repository:PpeStockStore) {

    /** Null when no stock levels have been stored yet. */
    suspend fun getStockLevels(): PpeStockLevels? = localPpeStockLevelsV2Repository.getAllPpeStock()
}
