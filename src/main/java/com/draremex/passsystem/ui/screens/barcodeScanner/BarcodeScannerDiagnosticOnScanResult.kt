/*
 * Logs the scanned text and carries it into the test-result state.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

suspend fun BarcodeScannerViewModel.runOnScanResult(result: String){
    logger.logWarning(TAG, "onScanResult | $result")
    mutableState.value = DiagnosticScanState.ShowTestResult(result)
}
