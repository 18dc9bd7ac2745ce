/*
 * Checks whether a scanned NFC id matches the id stored for a customer in the local repository,
 * and returns Valid or Invalid inside a Success. A Failure is returned only when an exception is
 * raised, including when no customer exists for the bid; the exception is logged first.
 */
package com.draremex.passsystem.clean.domain.usecase.nfc

import androidx.compose.runtime.internal.StabilityInferred

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.NFCScanResult
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

@StabilityInferred(parameters = 1)
class VerifyNFCMatchUseCase(
    private val localCustomerRepository: LocalCustomerRepositoryInterface,
    private val logger: Logger,
) : UseCase<NFCScanResult, VerifyNFCMatchUseCase.Params>() {
    override suspend fun run(params: Params): Result<NFCScanResult, Exception> = try {
        // An unknown bid becomes an exception here, so it ends as a logged Failure and not as
        // Invalid.
        val customer =
            localCustomerRepository.getCustomer(params.customerBid)
                ?: throw NullPointerException("customerBid")

        // The comparison uses the stored id's string form, so the scanned value must equal it
        // exactly. A stored id with a null scan never matches, because toString gives a non-null
        // string.
        val stored = customer.nfcId
        val scanned = params.scannedNFC
        // No stored tag and no scanned tag never counts as a match
        val matches =
            !(stored == null && scanned == null) && stored.toString() == scanned

        // A mismatch is a normal outcome and is still wrapped in Success.
        if (matches) {
            Result.Success(NFCScanResult.Valid)
        } else {
            Result.Success(NFCScanResult.Invalid)
        }
    } catch (e: Exception) {
        logger.e(VerifyNFCMatchUseCase::class.java, e)
        Result.Failure(e)
    }

    data class Params(
        val customerBid: String,
        val scannedNFC: String?,
    )
}
