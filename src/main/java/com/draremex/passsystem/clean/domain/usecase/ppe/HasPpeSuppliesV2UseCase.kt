/*
 * Tells whether any office or user PPE stock is held in the local store by checking the store's
 * stock record.
 */
package com.draremex.passsystem.clean.domain.usecase.ppe

import com.draremex.passforcare.domain.repositories.PpeStockStore
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase

class HasPpeSuppliesV2UseCase(
    private val localPpeStockLevelsV2Repository: PpeStockStore
) :
    EmptyParamsUseCase<Boolean>() {
    override suspend fun run(): Boolean {
        // Both lookups are always made, one for each kind of stock
        val officePpeStock = localPpeStockLevelsV2Repository.getAllPpeStock()?.officePpeStock
        val userPpeStock = localPpeStockLevelsV2Repository.getAllPpeStock()?.userPpeStock
        // True if either kind is present; a null record makes both values null, which gives false.
        return officePpeStock != null || userPpeStock != null
    }
}
