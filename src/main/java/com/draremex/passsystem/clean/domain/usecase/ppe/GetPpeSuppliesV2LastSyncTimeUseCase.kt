/*
 * Reads the last online update time from the locally stored PPE stock record.
 */
package com.draremex.passsystem.clean.domain.usecase.ppe

import com.draremex.passforcare.domain.repositories.PpeStockStore
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase
import org.joda.time.DateTime

class GetPpeSuppliesV2LastSyncTimeUseCase(
    private val localPpeStockLevelsV2Repository: PpeStockStore
) :
    EmptyParamsUseCase<DateTime?>() {
    override suspend fun run(): DateTime? {
        // This is null when the store returns no record, and callers must handle that.
        return localPpeStockLevelsV2Repository.getAllPpeStock()?.lastOnlineUpdateTime
    }
}
