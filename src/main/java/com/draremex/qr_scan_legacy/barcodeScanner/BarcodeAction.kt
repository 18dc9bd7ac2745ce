/*
 * The one scanner action: restarting scanning, which BarcodeViewModel turns into the Scanning
 * state.
 */
package com.draremex.qr_scan_legacy.barcodeScanner

sealed class BarcodeAction {
    object RestartScanning : BarcodeAction()
}
