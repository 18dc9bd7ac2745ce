package com.draremex.passsystem.ui.screens.barcodeScanner

/**
 * These are the scanner screen states. Only ShowTestResult carries data, its result string.
 */
sealed class ScanState2 {
    data object CheckPermissions : ScanState2()
    data object ShowScanner : ScanState2()
    data object ShowScanError : ScanState2()
    data class ShowTestResult(val result: String) : ScanState2()
    data object ShowTestSuccess : ScanState2()
    data object None : ScanState2()
}
