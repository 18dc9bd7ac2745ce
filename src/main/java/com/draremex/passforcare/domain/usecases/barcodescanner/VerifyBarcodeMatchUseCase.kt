/*
 * Checks that a scanned QR payload points at the given customer in the local user's office. The
 * work runs on the default dispatcher. It resolves the office bid and the customer, reads the
 * "url" field of the JSON payload and compares it with "officeBid/customerBid". A match yields Ok.
 * A mismatch or a JSON error yields Invalid, carrying the formatted customer name. Every other
 * exception is logged and returned as a failed Result.
 */
package com.draremex.passforcare.domain.usecases.barcodescanner

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.screens.customer.formatNameParts
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

@Suppress("RedundantSuspendModifier")
class VerifyBarcodeMatchUseCase(
    private val customerRepository: CustomerRepository,
    private val logger: LoggerRepository,
    private val localUserRepository: LocalUserRepositoryInterface
) : VerifyBarcodeMatch {
    /**
     * All of run executes on this dispatcher through withContext.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    override suspend fun run(
        params: VerifyBarcodeMatch.Params
    ): Result<VerifyBarcodeMatchResult> = withContext(dispatcher) {
        // Declared outside runCatching so the fold branches can read it. It stays empty when the
        // failure happens before the customer is found.
        var initials: String? = ""
        runCatching {
            // A missing office bid becomes a failed Result, not Invalid.
            val officeBid = localUserRepository.getOfficeBid() ?: throw NullPointerException("officeBid missing")
            val customer = when (val customer = customerRepository.getCustomer(officeBid, params.customerBid, true, null)) {
                is Either.Right -> customer.value
                is Either.Left -> throw NullPointerException("customer with bid: [${params.customerBid}] missing")
            }
            initials = formatNameParts(customer.firstName, customer.surname, customer.nickname)
            // A null payload also becomes a failed Result, not Invalid.
            val raw = params.barcodeRawJson ?: throw NullPointerException("QR with no content")
            // Malformed JSON, or a missing "url" key, throws JSONException, which the fold maps to
            // Invalid.
            val scanned = JSONObject(raw).getString("url")

            // Only exact equality counts. For office "A1" and customer "C9", only "A1/C9" matches,
            // and a prefix or trailing slash fails.
            fun String.match(officeBid: String, customerBid: String): Boolean {
                return this == "$officeBid/$customerBid"
            }

            if (scanned.match(officeBid, params.customerBid)) {
                logger.logError("VerifyBarcodeMatchUseCase", "Barcode matched: $scanned")
                Result.success(VerifyBarcodeMatchResult.Ok)
            } else {
                // Null marks a mismatch, which onSuccess turns into Invalid.
                null
            }
        }.fold(
            onSuccess = { result -> result ?: Result.success(VerifyBarcodeMatchResult.Invalid(customerDisplay = initials)) },
            onFailure = { error ->
                // Only exceptions are handled; errors propagate
                if (error !is Exception) throw error
                logger.logException(this::class.java.name, error)
                if (error is JSONException) {
                    // A malformed payload is treated as a non-matching scan rather than an error.
                    Result.success(VerifyBarcodeMatchResult.Invalid(customerDisplay = initials))
                } else {
                    // Covers the NullPointerExceptions thrown above for a missing office bid,
                    // customer or payload.
                    Result.failure(error)
                }
            }
        )
    }

    companion object
}
