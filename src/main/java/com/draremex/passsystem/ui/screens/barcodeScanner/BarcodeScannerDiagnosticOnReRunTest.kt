/*
 * Restarts the diagnostic by logging, then returning the state to the permission check.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

suspend fun BarcodeScannerViewModel.runOnReRunTest(){
    logger.logWarning(TAG, "onReRunTest")
    mutableState.value = DiagnosticScanState.CheckPermissions
}
