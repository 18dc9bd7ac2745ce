package com.draremex.qr_scan_legacy.barcodeScanner

sealed class BarcodeState {

    object Idle : BarcodeState()

    object Scanning : BarcodeState()

    object Prompt : BarcodeState()

    object Paused : BarcodeState()

    object Hidden : BarcodeState()

    object Disabled : BarcodeState()

    /**
     * Outcome of matching the scanned code against the customer
     */
    sealed class Result : BarcodeState() {
        object Valid : Result()
        object Invalid : Result()
    }
}
