/*
 * Writes a caller-supplied string to an NFC tag as a sub-activity that returns a result. start
 * stores the text under KEY_DATA, onCreate copies it into data, and onResume enables foreground
 * dispatch. Each tag intent reaching onNewIntent goes with data to the injected NfcTagWriter
 * inside a lifecycle coroutine. The writer's IntentResult picks onSuccess, which returns RESULT_OK
 * with tag data, or onFailure, which returns RESULT_ERROR. A missing extra ends the activity with
 * RESULT_ERROR_NO_DATA_TO_WRITE before any NFC work, and onPause disables dispatch.
 */
package com.draremex.passsystem.clean.presentation.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.lifecycleScope
import com.draremex.passforcare.domain.entities.NfcInitResult
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.ui.utils.nfc.NfcTagWriter
import com.draremex.passsystem.ui.utils.nfc.NfcUtils
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

open class BaseNFCWriteActivity : BaseSessionTimeoutActivity() {

    companion object {
        const val TAG = "BaseNFCWriteActivity"

        /**
         * Uses the same key that onCreate reads, for callers that build the intent themselves.
         */
        fun setData(intent: Intent, dataToWrite: String) {
            intent.putExtra(KEY_DATA, dataToWrite)
        }

        /**
         * Logs the payload at error level, then launches this base class under REQUEST_CODE.
         */
        fun start(activity: Activity, dataToWrite: String) {
            AppLogger.e(TAG, "start() data: to write: $dataToWrite")
            val intent = Intent(activity, BaseNFCWriteActivity::class.java)
            setData(intent, dataToWrite)

            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * RESULT_ERROR covers write and init failures, and RESULT_ERROR_NO_DATA_TO_WRITE covers a
         * launch without KEY_DATA; both differ from RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val RESULT_ERROR = 6
        const val RESULT_ERROR_NO_DATA_TO_WRITE = 5
        const val KEY_DATA = "KEY_DATA"

        const val REQUEST_CODE = 5522341
    }

    override val name: String get() {
        return TAG
    }

    private val nfcWriter: NfcTagWriter by inject()

    /**
     * Assigned only in onCreate, once the extra is present; onNewIntent reads it, so it must be
     * set before a tag intent arrives.
     */
    lateinit var data: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.appFlow(TAG, "onCreate()")

        val dataToWrite = intent.getStringExtra(KEY_DATA)
        // getStringExtra gives null when the extra is absent or not a String; returning here
        // leaves data unassigned while finish takes effect.
        if (dataToWrite == null) {
            AppLogger.e(TAG, "onCreate() - expecting data when mode is write!")
            onNoDataProvidedError()
            return
        }

        data = dataToWrite
        AppLogger.appFlow(TAG, "onCreate() got data $data")
    }

    /**
     * The when is an expression without else, so a new WriteResult case will not compile until it
     * is mapped here. The resolved message is only logged; the caller receives just RESULT_ERROR.
     */
    open fun onFailure(result: NfcTagWriter.WriteResult) {
        val resourceMessage = when (result) {
            NfcTagWriter.WriteResult.Failed -> R.string.nfc_error_writing_generic
            NfcTagWriter.WriteResult.CapacityExceeded -> R.string.nfc_error_storage_capacity_exceeded
            NfcTagWriter.WriteResult.NoTag -> R.string.nfc_error_no_tag_found
            NfcTagWriter.WriteResult.Written -> R.string.nfc_error_writing_could_not_write_tag
            NfcTagWriter.WriteResult.Formatted -> R.string.nfc_error_writing_could_not_format_tag
        }

        val resolvedMessage = getString(resourceMessage)
        AppLogger.appFlow(TAG, "onFailure() Error: $resolvedMessage")
        setResult(RESULT_ERROR)
        finish()
    }

    /**
     * Distinct code lets the caller tell a missing payload apart from a failed write.
     */
    open fun onNoDataProvidedError() {
        setResult(RESULT_ERROR_NO_DATA_TO_WRITE)
        finish()
    }

    /**
     * Used by onResume for NFC init problems and shares RESULT_ERROR with the WriteResult
     * overload.
     */
    open fun onFailure(message: String?) {
        setResult(RESULT_ERROR)
        AppLogger.appFlow(TAG, "onFailure() finishing $message")
        finish()
    }

    /**
     * The parameter shadows the data property and holds the tag data reported by the writer, not
     * necessarily the text that was sent.
     */
    open fun onSuccess(data: String?) {
        val intent = Intent()
        intent.putExtra(KEY_DATA, data)
        setResult(RESULT_OK, intent)
        AppLogger.appFlow(TAG, "onNewIntent() finishing")
        finish()
    }

    @VisibleForTesting
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        lifecycleScope.launch {
            AppLogger.appFlow(TAG, "onNewIntent()")
            // The stored payload goes with every tag intent, so each tap is a write attempt.
            val writeResult = nfcWriter.handleIntent(intent, data)

            when (writeResult) {
                is NfcTagWriter.IntentResult.Success -> {
                    AppLogger.appFlow(TAG, "onNewIntent() Success")
                    onSuccess(writeResult.tagData)
                }

                is NfcTagWriter.IntentResult.Error -> {
                    AppLogger.appFlow(TAG, "onNewIntent() Error")
                    onFailure(writeResult.tagWriteResult)
                }

                // Only logs, so the activity keeps waiting for a usable tag.
                NfcTagWriter.IntentResult.Ignored -> {
                    AppLogger.appFlow(TAG, "onNewIntent() unknown intent type $intent")
                }
            }
        }
    }

    override fun onResume() {
        AppLogger.appFlow(TAG, "onResume()")
        super.onResume()

        // Same dispatch setup as the read screen: a NotAvailableOrDisabled or Error result
        // finishes through the String onFailure.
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
        AppLogger.appFlow(TAG, "onPause()")

        // ?. skips the disable call when no adapter exists; this pairs with the enable in
        // onResume.
        val adapter = NfcUtils.getNfcAdapter(this)
        adapter?.disableForegroundDispatch(this)
    }
}
