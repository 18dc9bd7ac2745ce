/*
 * Holds a diagnostic scan screen's state as a StateFlow of DiagnosticScanState, starting at None.
 * Each public event method returns at once and launches a coroutine in viewModelScope for its run*
 * counterpart. That scope starts the work on the main thread and cancels it when the ViewModel is
 * cleared.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BarcodeScannerViewModel(
    internal val logger: LoggerRepository
): ViewModel()
{
    /**
     * Internal so the run* functions outside the class can write it; state below is the same flow
     * exposed read-only.
     */
    internal val mutableState: MutableStateFlow<DiagnosticScanState> = MutableStateFlow(DiagnosticScanState.None)

    val state: StateFlow<DiagnosticScanState> = mutableState

    internal val TAG = "BarcodeScannerDiagnosticVM"

    // Each event is handed to its run* function beside this class, which logs it and moves the state.
    fun onReady() {
        viewModelScope.launch { runOnReady() }
    }

    fun onDispose() {
        viewModelScope.launch { runOnDispose() }
    }

    fun onPermissionsGranted() {
        viewModelScope.launch { runOnPermissionsGranted() }
    }

    fun onPermissionResult(granted: Boolean) {
        viewModelScope.launch { runOnPermissionResult(granted) }
    }

    fun onPermissionDialogDismissed() {
        viewModelScope.launch { runOnPermissionDialogDismissed() }
    }

    fun onScanResult(result: String) {
        viewModelScope.launch { runOnScanResult(result) }
    }

    fun onScanError() {
        viewModelScope.launch { runOnScanError() }
    }

    fun onReRunTest() {
        viewModelScope.launch { runOnReRunTest() }
    }

    fun onTestComplete() {
        viewModelScope.launch { runOnTestComplete() }
    }
}
