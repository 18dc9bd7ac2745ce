package com.draremex.qr_scan_legacy.barcodeScanner

/**
 * A code read by the camera; text is null when the code holds only bytes.
 */
data class LegacyScanResult(val result: Content) {
    class Content(val text: String?, val rawBytes: ByteArray?)
}
