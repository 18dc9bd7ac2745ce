/*
 * Posts a PPE supply list to the stock repository for either the office or the user, then saves
 * the same stock locally. run first reads the supplies, the user uuid and the office bid. An
 * OFFICE post saves office levels and returns early. A USER post also needs a user bid and then
 * falls through to saving user levels. If supplies, the office bid or the user bid is missing,
 * nothing is posted and the result carries an ErrorResponse wrapping a NullPointerException named
 * after that field.
 */
package com.draremex.passsystem.clean.domain.usecase.ppe

import com.draremex.passforcare.domain.entities.PostOfficePpeStockRequest
import com.draremex.passforcare.domain.entities.PostUserPpeStockRequest
import com.draremex.passforcare.domain.entities.PpeStockRequestData
import com.draremex.passforcare.domain.repositories.PpeStockRepository
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.data.entity.ppe.PpeSupplyItem
import com.draremex.passsystem.clean.domain.model.ppe.PostPpeSuppliesResult
import com.draremex.passsystem.clean.domain.repository.LocalPpeStockLevelsV2RepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeSupplyType
import com.draremex.passsystem.shared.ErrorResponse

class PostPPESuppliesV2UseCase(
    private val repositoryPpeStock: PpeStockRepository,
    private val localPpeStockLevelsV2Repository: LocalPpeStockLevelsV2RepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface
) : UseCase<PostPpeSuppliesResult, PostPPESuppliesV2UseCase.Params>() {

    companion object {
        /**
         * Passed as the first argument of both request constructors.
         */
        private const val DEVICE_ID = "NOT NEEDED"
    }

    data class Params(val ppeStock: PpeStock, val type: PpeSupplyType)

    override suspend fun run(params: Params): PostPpeSuppliesResult {
        val supplies = params.ppeStock.supplies ?: return PostPpeSuppliesResult(errorResponse = ErrorResponse(NullPointerException("supplies")))
        /**
         * A missing user uuid does not abort the post; an empty string is sent in its place.
         */
        val userUuid = localUserRepository.getUserUuid() ?: ""
        val officeBid = localUserRepository.getOfficeBid() ?: return PostPpeSuppliesResult(errorResponse = ErrorResponse(NullPointerException("officeBid")))

        when (params.type) {
            PpeSupplyType.OFFICE -> {
                repositoryPpeStock.postOfficePpeStock(PostOfficePpeStockRequest(DEVICE_ID, userUuid, officeBid, supplies.toPpeStockRequestData()))
                localPpeStockLevelsV2Repository.setOfficePpeStockLevels(params.ppeStock)
                // Returning here skips the user-level save below, so office posts never overwrite
                // the stored user levels.
                return PostPpeSuppliesResult()

            }
            PpeSupplyType.USER -> {
                val userBid = localUserRepository.getUserBid() ?: return PostPpeSuppliesResult(errorResponse = ErrorResponse(NullPointerException("userBid")))
                repositoryPpeStock.postUserPpeStock(PostUserPpeStockRequest(DEVICE_ID, userUuid, officeBid, userBid, supplies.toPpeStockRequestData()))
            }
        }
        /**
         * Only the USER branch reaches this line.
         */
        localPpeStockLevelsV2Repository.setUserPpeStockLevels(params.ppeStock)
        return PostPpeSuppliesResult()
    }

}

fun List<PpeSupplyItem>.toPpeStockRequestData(): PpeStockRequestData {
    // Keeps the list order, copying only displayName and amount into each item. An empty list
    // gives empty request data.
    return PpeStockRequestData(map { PpeStockRequestData.PpeSupplyItem(it.displayName, it.amount) })
}
