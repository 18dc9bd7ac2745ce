/*
 * Holds the barcode screen's state in LiveData and checks a scanned raw value against customerBid
 * through VerifyBarcodeMatchUseCase. compareValues runs the use case in viewModelScope and hands
 * its Result to handleResult, which passes handleScanResult to the Result's result method. The
 * camera live flag is plain state that markCameraLive and markCameraFrozen toggle.
 */
package com.draremex.passsystem.clean.presentation.ui.barCodeScanner

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.BarcodeScanResult
import com.draremex.passsystem.clean.domain.usecase.VerifyBarcodeMatchUseCase
import scanner.DetectedBarcode

class BarcodeViewModel(
    private val customerBid: String,
    private val verifyBarcodeMatchUseCase: VerifyBarcodeMatchUseCase
) : ViewModel() {

    private var isCameraLive = false
    var state = MutableLiveData<BarcodeState>()
    var detectedBarcode = MutableLiveData<DetectedBarcode>()
    private val objectIdsToSearch = HashSet<Int>()

    private fun handleResult(result: Result) {
        result.result(::handleScanResult)
    }

    private fun handleScanResult(result: BarcodeScanResult) {
        // Domain Ok and Invalid map one-to-one onto the UI's nested BarcodeScanResult objects.
        state.value = when (result) {
            is BarcodeScanResult.Ok -> BarcodeState.BarcodeScanResult.Ok
            is BarcodeScanResult.Invalid -> BarcodeState.BarcodeScanResult.Invalid
        }
    }

    // function to call verifyBarcodeMatchUseCase
    fun compareValues(barcodeRaw: String) {
        verifyBarcodeMatchUseCase(
            viewModelScope,
            VerifyBarcodeMatchUseCase.Params(customerBid, barcodeRaw),
            ::handleResult
        )
    }

    @MainThread
    fun setState(state: BarcodeState) {
        // This uses value rather than postValue, so callers must be on the main thread.
        this.state.value = state
    }

    fun isCameraLive(): Boolean {
        return isCameraLive
    }

    fun markCameraFrozen() {
        isCameraLive = false
    }

    fun markCameraLive() {
        isCameraLive = true
        // Every switch back to live empties the collected object ids.
        objectIdsToSearch.clear()
    }
}
