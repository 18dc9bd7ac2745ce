/*
 * States of the QR scanner flow; both error kinds share ErrorState, so one branch can match
 * either.
 */
package com.draremex.passforcare.domain.usecases.diagnostic

sealed class QRScannerState {
    data object Idle : QRScannerState()
    data object Loading : QRScannerState()
    data object Success : QRScannerState()

    sealed class ErrorState : QRScannerState() {
        class CodedErrorState : ErrorState()
        data object UnableToConnect : ErrorState()
    }

    data object ConfirmSend : QRScannerState()
}
