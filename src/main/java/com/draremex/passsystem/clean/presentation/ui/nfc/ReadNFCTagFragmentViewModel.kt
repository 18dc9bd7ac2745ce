package com.draremex.passsystem.clean.presentation.ui.nfc

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.NFCScanResult
import com.draremex.passforcare.domain.entities.NFCState
import com.draremex.passforcare.domain.entities.NfcInitResult
import com.draremex.passforcare.domain.usecases.nfc.VerifyNFCMatchUseCase
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildCustomerDisplayNameUseCase
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.ui.utils.nfc.NFCReader
import com.draremex.passsystem.ui.utils.nfc.NfcUtils
import kotlinx.coroutines.launch

/**
 * ViewModel for ReadNFCTagFragment that handles NFC scanning operations
 */
class ReadNFCTagFragmentViewModel(
    private val customerBid: String,
    private val verifyNFCMatchUseCase: VerifyNFCMatchUseCase,
    private val nfcReader: NFCReader,
    private val buildCustomerDisplayNameUseCase: BuildCustomerDisplayNameUseCase,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface
) : ViewModel() {

    /** Current state of the NFC scanning operation */
    val state = MutableLiveData<NFCState>()
    
    /** Display name of the customer */
    val userDisplayName = MutableLiveData<String>()
    
    /**
     * Handles an incoming intent from NFC scanning
     * @param intent The NFC intent containing the tag information
     */
    internal fun handleIntent(intent: Intent) {
        viewModelScope.launch {
            when (val result = nfcReader.handleIntent(intent)) {
                is NFCReader.ReadResult.Success -> {
                    verifyNFCMatch(result.scannedNfcTag)
                }
                else -> {
                    // Any read result other than Success counts as a failed scan (true), which
                    // also stops initNFCReader from resetting to Ready.
                    state.postValue(NFCState.Failed(true))
                }
            }
        }
    }

    /**
     * Initializes the NFC reader with the provided activity
     * @param activity The activity to use for NFC operations
     */
    internal fun initNFCReader(activity: FragmentActivity?) {
        AppLogger.d(TAG, "initNFCReader called")
        if (activity == null) {
            AppLogger.d(TAG, "posting Failed state (no activity)")
            state.postValue(NFCState.Failed(false))
            return
        }
        // Don't reinitialize reader while a scan is processing or after a scan result
        if (state.value in listOf(NFCState.Success, NFCState.Processing, NFCState.Failed(true))) {
            AppLogger.d(TAG,"ignoring init - current state is ${state.value}")
            return
        }
        try {
            val result = NfcUtils.enableForegroundDispatch(activity)
            if (result is NfcInitResult.Success) {
                AppLogger.d(TAG,"NFC init success - setting Ready state")
                // Ready is posted only after foreground dispatch was enabled and NFC is confirmed
                // on.
                setReady(activity)
            } else {
                AppLogger.d(TAG,"NFC init failed - posting Failed state")
                state.postValue(NFCState.Failed(false))
            }
        } catch (ise: IllegalStateException) {
            // ignored
        }
    }

    /**
     * Sets the NFC reader to ready state if NFC is enabled
     * @param activity The activity to check NFC status with
     */
    internal fun setReady(activity: FragmentActivity?) {
        AppLogger.d(TAG,"setReady called")
        if (activity == null) {
            AppLogger.d(TAG,"posting Failed state (no activity)")
            state.postValue(NFCState.Failed(false))
            return
        }
        // The comparison with true treats a null answer the same as NFC being switched off.
        if (NfcUtils.isNfcEnabled(activity) == true) {
            AppLogger.d(TAG,"posting Ready state - nfc adapter ready")
            state.postValue(NFCState.Ready)
        } else {
            AppLogger.d(TAG,"posting Failed state - nfc adapter not ready")
            state.postValue(NFCState.Failed(false))
        }
    }

    /**
     * Builds the customer's display name and posts it to [userDisplayName]
     */
    internal fun setUserName() {
        buildCustomerDisplayNameUseCase(
            scope = viewModelScope,
            params = customerBid
        ) { result ->
            result.result(::onUserNameResult, ::onUserNameError)
        }
    }


    private fun onUserNameResult(result: String) {
        userDisplayName.postValue(result)
    }

    private fun onUserNameError(exception: Exception) {

    }

    /**
     * Stops the NFC reader and disables foreground dispatch
     * @param activity The activity to disable NFC foreground dispatch for
     */
    fun stopNFCReader(activity: FragmentActivity?) {
        val nfcAdapter = NfcUtils.getNfcAdapter(activity)
        // With no adapter the call is skipped, so nothing is disabled.
        nfcAdapter?.disableForegroundDispatch(activity)
    }

    /**
     * Verifies if the scanned NFC tag matches the expected customer
     * @param scannedNFC The scanned NFC tag identifier
     */
    internal fun verifyNFCMatch(scannedNFC: String) {
        // Verification only starts from Ready, so a tag read while Processing or after a Success
        // or Failed result is dropped instead of starting a second check.
        if (state.value != NFCState.Ready) return
        // Processing is posted before the coroutine starts, so the UI sees it before the
        // repository and use case calls.
        state.postValue(NFCState.Processing)
        viewModelScope.launch {
            // Without an office bid no check can run, so this reports Failed(false), which
            // initNFCReader does not skip.
            val officeBid = localUserRepositoryInterface.getOfficeBid() ?: run {
                state.postValue(NFCState.Failed(false))
                return@launch
            }
            verifyNFCMatchUseCase.run(
                VerifyNFCMatchUseCase.Params(
                    customerBid = customerBid,
                    officeBid = officeBid,
                    scannedNFC = scannedNFC
                )
            ).onSuccess { result ->
                when (result) {
                    NFCScanResult.Valid -> {
                        AppLogger.d(TAG, "posting NFC success - valid scan")
                        state.postValue(NFCState.Success)
                    }

                    NFCScanResult.Invalid -> {
                        AppLogger.d(TAG, "posting NFC failed - invalid scan")
                        state.postValue(NFCState.Failed(true))
                    }
                }
            }.onFailure {
                // An error from the use case is shown the same way as a tag that does not match.
                state.postValue(NFCState.Failed(true))
            }
        }
    }


    companion object {
        private const val TAG = "ReadNFCTagFragmentViewModel"
    }
}
