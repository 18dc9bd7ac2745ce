/*
 * One screen state at a time: permission check, scanner, scan error, a test result with its text,
 * success, or nothing.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

sealed class DiagnosticScanState {
    data object CheckPermissions : DiagnosticScanState()
    data object ShowScanner : DiagnosticScanState()
    data object ShowScanError : DiagnosticScanState()
    data class ShowTestResult(val result: String) : DiagnosticScanState()
    data object ShowTestSuccess : DiagnosticScanState()
    data object None : DiagnosticScanState()
}
