package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.lifecycle.ViewModel
import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BarcodeScannerViewModel(
    private val logger: LoggerRepository
): ViewModel()
{
    /**
     * Starts as NoneState. Only the read-only state is exposed, so callers cannot push states.
     */
    private val mutableState: MutableStateFlow<ScanState2> = MutableStateFlow(ScanState2.NoneState)

    val state: StateFlow<ScanState2> = mutableState

    private val TAG = "BarcodeScannerDiagnosticVM"

}
