package com.draremex.passsystem.clean.utils.nfc

/**
 * The outcome of NFC initialization: success, no usable adapter, or a captured exception.
 */
sealed class NfcInitResult {
    object Success : NfcInitResult()
    object NotAvailableOrDisabled : NfcInitResult()
    data class Error(val exception: Exception) : NfcInitResult()
}
