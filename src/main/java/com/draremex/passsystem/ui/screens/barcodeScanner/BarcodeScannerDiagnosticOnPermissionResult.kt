/*
 * Logs whether camera permission was granted, without changing the scan state.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

suspend fun BarcodeScannerViewModel.runOnPermissionResult(granted: Boolean) {
    logger.logWarning("", "Camera permissions granted: $granted")
}
