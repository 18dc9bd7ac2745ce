/*
 * Records a warning that the permission prompt was dismissed; the scan state is left unchanged.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

suspend fun BarcodeScannerViewModel.runOnPermissionDialogDismissed() {
    logger.logWarning(TAG, "onPermissionDialogDismissed | User cancelled permission prompt")
}
