/*
 * Sends a PPE stock count to the server as an office or user request, then updates the local stock
 * store. Params carries the stock and its type, identifiers come from the local user repository,
 * and supplies are converted by toStockRequestData before posting. Office stock is deleted locally
 * after posting, while user stock is inserted.
 */
package com.draremex.passforcare.domain.usecases.ppe

import com.draremex.passforcare.domain.entities.PostOfficePpeStockRequest
import com.draremex.passforcare.domain.entities.PostUserPpeStockRequest
import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passforcare.domain.repositories.PpeStockRepository
import com.draremex.passforcare.domain.repositories.PpeStockStore
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.joda.time.DateTime

class PostPPESuppliesUseCase (
    private val repositoryPpeStock: PpeStockRepository,
    private val localPpeStockLevelsV2Repository: PpeStockStore,
    private val localUserRepository: LocalUserRepositoryInterface
) {
    data class Params(val ppeStock: PpeStock, val type: PpeSupplyType)

    suspend fun run(params: Params): Result<DateTime> {
        val stock = params.ppeStock
        val supplies = stock.supplies
        val userUuid = localUserRepository.getUserUuid() ?: ""
        /**
         * Without an office bid nothing is posted or stored, whereas a missing user UUID just
         * becomes an empty string.
         */
        val officeBid = localUserRepository.getOfficeBid() ?: return Result.failure(NullPointerException("officeBid"))
        
        when (params.type) {
            PpeSupplyType.OFFICE -> {
                val stockData = supplies.toStockRequestData()
                val postStock = PostOfficePpeStockRequest("NOT NEEDED", userUuid, officeBid, stockData)
                repositoryPpeStock.postOfficePpeStock(postStock)
                localPpeStockLevelsV2Repository.deletePpeStock(stock)
            }
            PpeSupplyType.USER -> {
                // The user bid is read only for USER supplies, so an office post goes ahead even
                // when it is absent.
                val userBid = localUserRepository.getUserBid() ?: return Result.failure(NullPointerException("userBid"))
                val stockData = supplies.toStockRequestData()
                val postStock = PostUserPpeStockRequest("NOT NEEDED", userUuid, officeBid, userBid, stockData)
                repositoryPpeStock.postUserPpeStock(postStock)
                localPpeStockLevelsV2Repository.insertPpeStock(stock)
            }
        }

        /**
         * The result is the device's current time, taken after the local store update.
         */
        return Result.success(DateTime.now())
    }
}
