/*
 * Starts diagnostics: logs the start marker and moves the state to the permission check, the same
 * state a rerun uses.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

suspend fun BarcodeScannerViewModel.runOnReady(){
    logger.logWarning(TAG, "BarcodeScannerDiagnostics START")
    mutableState.value = DiagnosticScanState.CheckPermissions
}
