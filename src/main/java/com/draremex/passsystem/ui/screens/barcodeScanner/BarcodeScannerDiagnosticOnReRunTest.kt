package com.draremex.passsystem.ui.screens.barcodeScanner

/**
 * Resets to Running like runOnReady, but without logging the START marker.
 */
suspend fun BarcodeScannerDiagnosticViewModel.runOnReRunTest(){
    logger.logWarning(TAG, "onReRunTest")
    mutableState.value = ScanState2.Running
}
