package com.draremex.passsystem.ui.screens.barcodeScanner

/**
 * Marks the test finished; runOnReRunTest moves it back to Running.
 */
suspend fun BarcodeScannerDiagnosticViewModel.runOnTestComplete(){
    logger.logWarning(TAG, "onTestComplete")
    mutableState.value = ScanState2.Completed
}
