/*
 * Logs the diagnostics end marker, then asks the logger to flush its output.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

suspend fun BarcodeScannerViewModel.runOnDispose(){
    logger.logWarning(TAG, "BarcodeScannerDiagnostics END")
    logger.flushLogs()
}
