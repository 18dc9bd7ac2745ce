/*
 * Reads the locally stored V2 PPE stock levels and passes the repository's nullable result
 * straight back to the caller.
 */
package com.draremex.passsystem.clean.domain.usecase.ppe

import com.draremex.passsystem.clean.data.entity.ppe.PpeStockLevels
import com.draremex.passsystem.clean.domain.repository.LocalPpeStockLevelsV2RepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase

class GetPpeSuppliesV2UseCase(
    private val localPpeStockLevelsV2Repository: LocalPpeStockLevelsV2RepositoryInterface
): EmptyParamsUseCase<PpeStockLevels?> () {

    override suspend fun run(): PpeStockLevels? {
        // No remote fetch or fallback happens here, so a null from the repository reaches the
        // caller as is.
        return localPpeStockLevelsV2Repository.getPpeStockLevels()
    }
}
