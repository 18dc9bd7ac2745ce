/*
 * Contract for checking a scanned barcode payload against a customer bid.
 */
package com.draremex.passforcare.domain.usecases.barcodescanner

interface VerifyBarcodeMatch {

    data class Params(
        val customerBid: String,
        val barcodeRawJson: String?
    )

    suspend fun run(
        params: Params
    ): Result<VerifyBarcodeMatchResult>

}
