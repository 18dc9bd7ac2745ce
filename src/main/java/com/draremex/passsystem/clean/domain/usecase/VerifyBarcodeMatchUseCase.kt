/*
 * Checks a scanned barcode against the current office and a given customer: its raw JSON must hold
 * a "url" equal to "officeBid/customerBid". A match gives Ok, while a mismatch or unparsable JSON
 * gives Invalid.
 */
package com.draremex.passsystem.clean.domain.usecase

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.BarcodeScanResult
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

import org.json.JSONException
import org.json.JSONObject

/**
 * Checks that the url of the scanned barcode matches the office and customer bids.
 */
class VerifyBarcodeMatchUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger
) : UseCase<BarcodeScanResult, VerifyBarcodeMatchUseCase.Params>() {
    data class Params(
        val customerBid: String,
        /**
         * The barcode which has already been scanned by a user.
         */
        val barcodeRawJson: String?
    )

    @Throws(JSONException::class)
    fun getBarcodeUrl(
        barcodeRawJson: String
    ): String = JSONObject(barcodeRawJson).getString("url")

    override suspend fun run(params: Params): Result<BarcodeScanResult, Exception> {
        return try {
            // Both null checks throw so the catch below turns a missing office bid or barcode into
            // a Failure.
            val officeBid = localUserRepository.getOfficeBid() ?: throw NullPointerException("officeBid")
            val barcode = params.barcodeRawJson ?: throw NullPointerException("barcode")

            // Example: office "12" and customer "7" give "12/7", and only that exact url matches.
            val expectedDataContent = "${officeBid}/${params.customerBid}"
            if (getBarcodeUrl(barcode) == expectedDataContent) {
                Result.Success(BarcodeScanResult.Ok)
            } else {
                Result.Success(BarcodeScanResult.Invalid)
            }
        } catch (e: Exception) {
            logger.e(VerifyBarcodeMatchUseCase::class.java, e)

            // JSON errors, including a missing "url" key, count as a wrong barcode; every other
            // exception is returned as a Failure.
            if (e is JSONException) {
                Result.Success(BarcodeScanResult.Invalid)
            } else {
                Result.Failure(e)
            }
        }
    }
}
