/*
 * Outcome of a barcode check: matched, or not matched with optional customer text.
 */
package com.draremex.passforcare.domain.usecases.barcodescanner

sealed class VerifyBarcodeMatchResult {
    data object Ok : VerifyBarcodeMatchResult()
    data class Invalid(val customerDisplay: String?) : VerifyBarcodeMatchResult()
}
