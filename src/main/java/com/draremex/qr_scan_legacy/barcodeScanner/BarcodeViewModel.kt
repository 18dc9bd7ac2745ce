/*
 * Holds the scanner state and checks scanned codes against qrStaticCode. A detected code moves the
 * state from Scanning or Prompt to Paused and is published through scanData. onCodeScanned then
 * either returns to Scanning, for a null or already checked code, or verifies the code and ends in
 * Result.Valid or Result.Invalid.
 */
package com.draremex.qr_scan_legacy.barcodeScanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatch
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchResult
import kotlinx.coroutines.launch

class BarcodeViewModel(
    private val qrStaticCode: String,
    private val verifyBarcodeMatchUseCase: VerifyBarcodeMatch
) : ViewModel() {

    var isCameraRunning = false

    /** Codes already checked since the preview last started */
    val scannedCodes = HashSet<String>()

    private val _barcodeState = MutableLiveData<BarcodeState>()
    val barcodeState: LiveData<BarcodeState> = _barcodeState

    private val _scanData = MutableLiveData<LegacyScanResult>()
    val scanData: LiveData<LegacyScanResult> = _scanData

    fun setState(state: BarcodeState) {
        _barcodeState.value = state
    }

    fun onAction(action: BarcodeAction) {
        when (action) {
            BarcodeAction.RestartScanning -> setState(BarcodeState.Scanning)
        }
    }

    /**
     * Called on the main thread by the frame processor; the camera pauses while the code is checked.
     */
    fun onBarcodeDetected(result: LegacyScanResult) {
        val state = _barcodeState.value
        // Any other state, such as Paused while a check runs, ignores the frame, so only one code
        // is handled at a time.
        if (state != BarcodeState.Scanning && state != BarcodeState.Prompt) return
        setState(BarcodeState.Paused)
        _scanData.value = result
    }

    fun onCodeScanned(code: String?) {
        // add returns false for a code already in the set, so the same code is verified only once
        // and a repeat just resumes scanning.
        if (code == null || !scannedCodes.add(code)) {
            setState(BarcodeState.Scanning)
            return
        }
        viewModelScope.launch {
            val result = verifyBarcodeMatchUseCase.run(VerifyBarcodeMatch.Params(qrStaticCode, code))
            setState(
                when (result.getOrNull()) {
                    VerifyBarcodeMatchResult.Ok -> BarcodeState.Result.Valid
                    else -> BarcodeState.Result.Invalid
                }
            )
        }
    }
}
