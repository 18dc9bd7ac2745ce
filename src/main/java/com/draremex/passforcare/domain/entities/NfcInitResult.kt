/*
 * NFC setup outcome, covering success, unavailable or disabled, or a wrapped exception.
 */
package com.draremex.passforcare.domain.entities

sealed class NfcInitResult {
    object Success: NfcInitResult()
    object NotAvailableOrDisabled: NfcInitResult()
    data class Error(val exception: Exception): NfcInitResult()
}
