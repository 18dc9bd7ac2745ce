/*
 * Logs that permissions were granted, then switches the diagnostic state so the scanner is shown.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

suspend fun BarcodeScannerViewModel.runOnPermissionsGranted() {
    logger.logWarning(TAG, "onPermissionsGranted")
    mutableState.value = DiagnosticScanState.ShowScanner
}
