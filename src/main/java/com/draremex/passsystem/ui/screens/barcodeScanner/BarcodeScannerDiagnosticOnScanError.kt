/*
 * Logs a scan failure and moves the diagnostic state to the scan-error state.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

suspend fun BarcodeScannerViewModel.runOnScanError(){
    logger.logWarning(TAG, "onScanError")
    mutableState.value = DiagnosticScanState.ShowScanError
}
