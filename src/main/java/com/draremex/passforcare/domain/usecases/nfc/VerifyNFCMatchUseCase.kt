/*
 * Checks whether a scanned NFC id equals the one stored for a customer, and reports Valid or
 * Invalid inside a successful Result. A failed lookup (Left) or any thrown exception becomes a
 * failed Result, so Invalid always means a real mismatch.
 */
package com.draremex.passforcare.domain.usecases.nfc

import arrow.core.Either
import com.draremex.passforcare.domain.entities.NFCScanResult
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository

class VerifyNFCMatchUseCase(
    private val localCustomerRepository: CustomerRepository,
    private val logger: LoggerRepository
) {
    data class Params(val customerBid: String, val officeBid: String?, val scannedNFC: String?)

    suspend fun run(params: Params) = try {
        /**
         * A null officeBid is passed to the lookup as an empty string.
         */
        when (val result = localCustomerRepository.getCustomer(
            params.officeBid ?: "",
            params.customerBid,
            true,
            null
        )) {
            is Either.Right -> {

                val nfcID = result.value.nfcId

                // This is an exact, case-sensitive match on the stored id's string form. A null
                // scan never equals that string, so it yields Invalid.
                if (nfcID.toString() == params.scannedNFC) {
                    logger.logInfo("VerifyNFCMatchUseCase", "NFC matched: $nfcID")
                    Result.success(NFCScanResult.Valid)
                } else {
                    logger.logDebug("VerifyNFCMatchUseCase", "NFC did not match. Expected: $nfcID, got: ${params.scannedNFC}")
                    Result.success(NFCScanResult.Invalid)
                }
            }
            is Either.Left -> {
                logger.logError("VerifyNFCMatchUseCase", "Customer not found for bid: ${params.customerBid}")
                Result.failure(Exception("Customer not found for bid: ${params.customerBid}"))
            }
        }
    } catch (e: Exception) {
        logger.logException("VerifyNFCMatchUseCase", e)
        Result.failure(e)
    }
}
