/*
 * A closed set of barcode-scanner screen states, with the scan result as a nested sealed subtype
 * so that a `when` over BarcodeState can be exhaustive.
 */
package com.draremex.passsystem.clean.presentation.ui.barCodeScanner

sealed class BarcodeState {

    object NotStarted : BarcodeState()

    object Searching : BarcodeState()

    object Searched : BarcodeState()

    object Detected : BarcodeState()

    object Detecting : BarcodeState()

    object Confirming : BarcodeState()

    /**
     * Detection result of the latest scan
     */
    sealed class BarcodeScanResult : BarcodeState() {
        object Ok : BarcodeScanResult()
        object Invalid : BarcodeScanResult()
    }

}
