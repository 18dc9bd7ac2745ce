/*
 * Logs completion and sets the diagnostic state to the test-success state.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

suspend fun BarcodeScannerViewModel.runOnTestComplete(){
    logger.logWarning(TAG, "onTestComplete")
    mutableState.value = DiagnosticScanState.ShowTestSuccess
}
