/*
 * Untouched builder defaults, used by BarcodeAnalyzer to create its scanner.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import com.google.mlkit.vision.barcode.BarcodeScannerOptions

object ScannerConfig {
    val defaultOptions: BarcodeScannerOptions = BarcodeScannerOptions.Builder().build()
}
