package com.draremex.passforcare.domain.usecases.ppe

import com.draremex.passforcare.domain.repositories.PpeStockStore

/**
 * Keeps a private PpeStockStore and declares no members.
 */
class PpeStockLevelsV2Holder constructor(private val localPpeStockLevelsV2Repository:PpeStockStore) {

}
