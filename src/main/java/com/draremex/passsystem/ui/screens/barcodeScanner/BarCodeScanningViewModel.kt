/*
 * Turns barcode analyzer events into ScanState values published through LiveData. A ReadyState
 * starts searching, and a DetectedState only stores the raw value. When detection completes while
 * searching, the view model moves to VerifyingState2 and runs the match use case in
 * viewModelScope. The Verified, Invalid or Error result is held back until at least two seconds
 * have passed. Every change goes through updateState, which sets the new value at once and logs
 * the transition in a separate coroutine.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatch
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchResult
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BarCodeScanningViewModel(
    private val customerBid: String,
    private val verifyBarcodeMatchUseCase: VerifyBarcodeMatch,
    private val logger: LoggerRepository,
) : ViewModel() {

    val state: androidx.lifecycle.MutableLiveData<ScanState> =
        androidx.lifecycle.MutableLiveData<ScanState>(ScanState.InitialState)

    fun verifyBarcodeMatch(
        barcodeRawValue: String,
    ) {
        viewModelScope.launch {
            // The new state is published only after at least two seconds have passed
            val minDelay = async { delay(2_000) }
            // The delay is started before the use case runs, so the two run side by side and the
            // total wait is the longer of the two: a 0.5 s check is shown after 2 s, and a 3 s
            // check after about 3 s.
            val result =
                verifyBarcodeMatchUseCase.run(
                    VerifyBarcodeMatch.Params(
                        customerBid = customerBid,
                        barcodeRawJson = barcodeRawValue
                    )
                )
            if (result.isFailure) {
                minDelay.await()
                updateState(ScanState.ErrorState, "verifyBarcodeMatch Failure")
            } else {
                val value = result.getOrThrow()
                minDelay.await()
                // An Invalid result carries customerDisplay into InvalidState, which is the data
                // the mismatch dialog works from.
                val newState: ScanState = when (value) {
                    is VerifyBarcodeMatchResult.Ok -> ScanState.VerifiedState
                    is VerifyBarcodeMatchResult.Invalid -> ScanState.InvalidState(
                        customerDisplay = value.customerDisplay
                    )
                }
                updateState(newState, "verifyBarcodeMatch Success")
            }
        }
    }

    /** The last barcode value the analyzer reported, verified when its detection completes. */
    private var detectedRawValue: String? = null

    fun onBarcodeAnalysisUpdate(newState: BarcodeAnalyzer.State) {
        when (newState) {
            is BarcodeAnalyzer.State.ReadyState -> updateState(ScanState.SearchingState, "analyzer ready")
            is BarcodeAnalyzer.State.DetectingState -> {}
            is BarcodeAnalyzer.State.DetectedState -> detectedRawValue = newState.barcodeRawValue
            is BarcodeAnalyzer.State.AnalyzerErrorState -> updateState(ScanState.ErrorState, "analyzer error")
        }
    }

    /**
     * Only a search in progress starts a verification, so later frames do not verify again.
     */
    fun onBarcodeDetectionComplete() {
        // A completion that arrives before any DetectedState is ignored.
        val rawValue = detectedRawValue ?: return
        if (state.value != ScanState.SearchingState) return
        // This state is set before verification starts, so the SearchingState check above rejects
        // every completion that arrives while the result is pending.
        updateState(ScanState.VerifyingState2, "barcode detected")
        verifyBarcodeMatch(rawValue)
    }

    /** Closing the mismatch dialog goes back to searching. */
    fun onCustomerMisMatchDialogClick() {
        // Clearing the stored value stops the next completion from verifying the dismissed barcode
        // again before the analyzer reports a new one.
        detectedRawValue = null
        updateState(ScanState.SearchingState, "customer mismatch dismissed")
    }

    private fun updateState(
        newState: ScanState,
        message: String,
    ) {
        // The message is built before the assignment below, so it names the previous state rather
        // than the new one.
        val logMessage = "[${message}] Updating state from " +
            "${state.value?.name} -- to ${newState.name}"
        viewModelScope.launch {
            logger.logWarning(
                tag = "BarCodeScanningVM",
                message = logMessage
            )
        }
        // The assignment does not wait for the log call, so observers see the new state even if
        // logging is slow.
        state.value = newState
    }


}
