/*
 * Parses a scanned barcode's raw text as JSON and accepts it only when the "url", "fn" and "sn"
 * fields are all non-empty. On success it passes "fn sn" to the callback and returns Ok. A null
 * payload fails with a NullPointerException. Missing fields, parse errors and callback exceptions
 * are logged with the raw text and returned as IllegalStateException failures.
 */
package com.draremex.passforcare.domain.usecases.barcodescanner

import com.draremex.passforcare.domain.repositories.LoggerRepository
import org.json.JSONObject

class VerifyBarcodeMatchDiagnosticUseCase(
    private val onVerifyResult: (String) -> Unit,
    private val logger: LoggerRepository
) : VerifyBarcodeMatch {


    override suspend fun run(params: VerifyBarcodeMatch.Params): Result<VerifyBarcodeMatchResult> = try {
        val methodName = "VerifyBarcodeMatchDiagnosticUseCase"

        // This return exits run directly, so the catch block below never rewraps the null-content
        // failure.
        val data = params.barcodeRawJson
            ?: return Result.failure(
                NullPointerException("QR with no content")
            )



        logger.logWarning(methodName, "Verifying barcode data: $data")


        val jsonObject = JSONObject(data)
        // optString gives an empty string for an absent key, so a missing field takes the else
        // branch; invalid JSON throws in the constructor and is caught below.
        val url = jsonObject.optString("url")
        val fn = jsonObject.optString("fn")
        val sn = jsonObject.optString("sn")
        if (url.isNotEmpty() && fn.isNotEmpty() && sn.isNotEmpty()) {
            onVerifyResult("$fn $sn")
            Result.success(VerifyBarcodeMatchResult.Ok)
        } else {
            val message = "QR processed, not a PASS QR code | ${params.barcodeRawJson}"
            logger.logWarning(methodName, message)
            Result.failure(
                IllegalStateException(message)
            )
        }

    } catch (ex: Exception) {
        // Reached on malformed JSON or on an exception thrown by onVerifyResult.
        val message = "QR exception, not a PASS QR code | ${params.barcodeRawJson}"
        logger.logWarning("VerifyBarcodeMatchDiagnosticUseCase", message)
        Result.failure(
            IllegalStateException(message)
        )
    }


}
