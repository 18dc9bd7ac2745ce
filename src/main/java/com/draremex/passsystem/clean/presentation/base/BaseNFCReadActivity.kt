/*
 * Runs a one-shot NFC tag read as a sub-activity that returns a result. onResume enables
 * foreground dispatch so that tag intents arrive in onNewIntent. onNewIntent hands each intent to
 * the injected NFCReader inside a lifecycle coroutine and routes the result to onSuccess or
 * onFailure, which set the result and finish. onPause disables dispatch again. Callers launch it
 * through start and read the tag text from KEY_DATA when the result is RESULT_OK; subclasses can
 * override the open hooks.
 */
package com.draremex.passsystem.clean.presentation.base

import android.app.Activity
import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.lifecycleScope
import com.draremex.passforcare.domain.entities.NfcInitResult
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.ui.utils.nfc.NFCReader
import com.draremex.passsystem.ui.utils.nfc.NfcUtils
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

open class BaseNFCReadActivity : BaseSessionTimeoutActivity() {

    companion object {
        const val TAG = "BaseNFCReadActivity"

        /**
         * Launches this base class, not a subclass, so the caller gets the outcome in
         * onActivityResult under REQUEST_CODE.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, BaseNFCReadActivity::class.java)

            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * Custom failure code set by onFailure, distinct from RESULT_OK (-1) and RESULT_CANCELED
         * (0).
         */
        const val RESULT_ERROR = -6
        const val KEY_DATA = "KEY_DATA"

        const val REQUEST_CODE = 5522341
    }

    /**
     * Koin resolves the reader lazily, on first use in onNewIntent.
     */
    private val nfcReader: NFCReader by inject()

    override val name: String get() {
        return TAG
    }

    /**
     * Only logs, so the activity stays open and waits for another tag.
     */
    @VisibleForTesting
    fun onNotSupportedIntent(intent: Intent) {
        AppLogger.appFlow(TAG, "onNewIntent() unknown intent type $intent")
    }

    /**
     * No data intent is attached, so the message reaches only the log and the caller sees just
     * RESULT_ERROR.
     */
    open fun onFailure(message: String?) {
        setResult(RESULT_ERROR)
        AppLogger.appFlow(TAG, "finishWithError() $message")
        finish()
    }

    /**
     * tagData is null for an empty tag, so the caller can get RESULT_OK with a null KEY_DATA
     * extra.
     */
    open fun onSuccess(tagData: String?) {
        val intent = Intent()
        intent.putExtra(KEY_DATA, tagData)
        setResult(RESULT_OK, intent)
        AppLogger.appFlow(TAG, "onNewIntent() finishing")
        finish()
    }

    @VisibleForTesting
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Running in lifecycleScope ties the read to the activity, so the work is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch {
            AppLogger.appFlow(TAG, "onNewIntent()")
            val readResult = nfcReader.handleIntent(intent)

            when (readResult) {
                is NFCReader.ReadResult.Success -> {
                    AppLogger.appFlow(TAG, "onNewIntent() Success ${readResult.scannedNfcTag}")
                    onSuccess(readResult.scannedNfcTag)
                }

                // An empty tag counts as a success with no data, not as an error.
                NFCReader.ReadResult.Empty -> {
                    AppLogger.appFlow(TAG, "onNewIntent() Empty")
                    onSuccess(null)
                }

                is NFCReader.ReadResult.Error -> {
                    AppLogger.appFlow(TAG, "onNewIntent() Error ${readResult.exception.message}")
                    onFailure(readResult.exception.message)
                }

                NFCReader.ReadResult.Ignored -> {
                    onNotSupportedIntent(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Dispatch is re-enabled on every resume because onPause turns it off; a
        // NotAvailableOrDisabled or Error result finishes the activity via onFailure, while
        // Success only logs.
        val initResult = NfcUtils.enableForegroundDispatch(this)
        if (initResult == NfcInitResult.Success) {
            AppLogger.appFlow(TAG, "onResume() initialized")
        } else if (initResult == NfcInitResult.NotAvailableOrDisabled) {
            AppLogger.appFlow(TAG, "onResume() NFC not available or does not exist, finishing")
            onFailure(getString(R.string.nfc_error_not_available))
        } else if (initResult is NfcInitResult.Error) {
            AppLogger.appFlow(
                TAG,
                "onResume() NFC initialization error ${initResult.exception.message}, finishing"
            )

            onFailure(getString(R.string.nfc_error_init, initResult.exception.message))
        }
    }

    override fun onPause() {
        super.onPause()

        // The adapter may be null where NFC is absent, so the disable call is skipped through ?.;
        // it mirrors the enable in onResume.
        val adapter = NfcUtils.getNfcAdapter(this)
        adapter?.disableForegroundDispatch(this)
    }
}
