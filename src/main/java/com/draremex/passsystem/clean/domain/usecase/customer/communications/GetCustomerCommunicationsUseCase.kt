package com.draremex.passsystem.clean.domain.usecase.customer.communications

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity
import com.draremex.passsystem.clean.domain.repository.LocalCommunicationRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetCustomerCommunicationsUseCase
internal constructor(
    private val communicationsRepository: LocalCommunicationRepositoryInterface,
    private val logger : Logger
) : UseCase<List<CommunicationEntity>, Pair<String, Boolean>>() {


    /**
     * Get list of customer communications.
     *
     * @param params a Pair of [String] and [Boolean].
     *               The String is the customer bid.
     *               The Boolean is whether all communications are returned;
     *               otherwise only careworker-visible ones are returned.
     *
     * @return [Result.Success] with list of [CommunicationEntity] if no error.
     * [Result.Failure] with [Exception] if error.
     *
     */
    public override suspend fun run(params: Pair<String, Boolean>): Result<List<CommunicationEntity>, Exception> {
        try {
            val result = if (params.second == true) {
                communicationsRepository.getCustomerComms(params.first)
            } else {
                communicationsRepository.getCustomersCareworkerVisibleOnlyComms(params.first)
            }

            if (result != null) {
                return Result.Success(result)
            }

            // A null from the repository is turned into an exception, so callers get a Failure
            // naming the customer bid instead of a Success holding null.
            throw NullPointerException("communications for customerBid: ${params.first}")
        } catch (e: Exception) {
            // Every exception, including the one thrown above, is logged and returned as Failure,
            // so none reaches the caller.
            logger.d(GetCustomerCommunicationsUseCase::class.java, e)
            return Result.Failure(e)
        }
    }
}
