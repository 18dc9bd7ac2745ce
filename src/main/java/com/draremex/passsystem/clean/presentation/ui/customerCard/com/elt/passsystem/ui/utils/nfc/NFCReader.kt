/*
 * Turns an NFC intent delivered to an activity into the text stored in the first record of the
 * first NDEF message. init and destroy hand off to NFCUtils to turn foreground dispatch on and
 * off. handleIntent checks the action, pulls out the message array and reads the status byte for
 * encoding and language length. It then calls convertPayloadToString and reports each outcome as a
 * HandleIntentResult.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.nfc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import androidx.annotation.VisibleForTesting
import com.draremex.passforcare.domain.entities.NfcInitResult
import com.draremex.passforcare.domain.repositories.LoggerRepository
import org.koin.java.KoinJavaComponent
import java.nio.charset.Charset

internal class NFCReader {
    internal val logger: LoggerRepository by KoinJavaComponent.inject(LoggerRepository::class.java)

    /**
     * Stops foreground dispatch, and does nothing when the device has no NFC adapter.
     */
    fun destroy(activity: Activity) {
        getNfcAdapter(activity)?.disableForegroundDispatch(activity)
    }

    @VisibleForTesting
    fun getNfcAdapter(context: Context?): NfcAdapter? {
        return NFCUtils.getNfcAdapter(context)
    }

    suspend fun handleIntent(intent: Intent): HandleIntentResult {
        // Any other action gives DoesNotApply, so callers can route the intent elsewhere.
        if (intent.action != NfcAdapter.ACTION_NDEF_DISCOVERED && intent.action != NfcAdapter.ACTION_TECH_DISCOVERED) {
            return HandleIntentResult.DoesNotApply
        }

        // The array extra is tried first, and if it is absent the list form is read and converted
        // to an array.
        val rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
            ?: intent.getParcelableArrayListExtra<NdefMessage>(NfcAdapter.EXTRA_NDEF_MESSAGES)
                ?.toTypedArray()

        logger.log(TAG, "onNewIntent, rawMessages: $rawMessages")

        // Only the first message and its first record are read; any further messages or records
        // are ignored.
        val message = rawMessages?.firstOrNull() as? NdefMessage ?: return HandleIntentResult.Empty

        val payload = message.records?.firstOrNull()?.payload ?: return HandleIntentResult.Empty
        // Bit 7 of the status byte selects the text encoding
        val textEncoding = payload.firstOrNull()?.let { byte ->
            Charset.forName(if (byte.toInt() and 128 == 0) EncodeHelper.UTF8 else EncodeHelper.UTF16)
        } ?: return HandleIntentResult.Empty

        // Bits 0-5 of the status byte hold the language code length
        val languageCodeLength = (payload.firstOrNull()?.toInt() ?: return HandleIntentResult.Empty) and 63

        // A language length larger than the payload makes the String constructor throw, and that
        // becomes Error instead of escaping the coroutine.
        return try {
            HandleIntentResult.Success(scannedNfcTag = convertPayloadToString(payload, languageCodeLength, textEncoding))
        } catch (ex: Exception) {
            logger.log(TAG, "onNewIntent, exception: ${ex.message}")

            HandleIntentResult.Error(ex)
        }
    }

    fun init(activity: Activity?): NfcInitResult {
        return NFCUtils.init(activity)
    }

    @VisibleForTesting
    @Throws(Exception::class)
    fun convertPayloadToString(
        payload: ByteArray,
        languageCodeLength: Int,
        textEncoding: Charset
    ): String {
        // The status byte and language code are skipped. For example, status 0x02 on a 7-byte
        // payload gives UTF-8, offset 3 and length 7-2-1=4, so bytes 3 to 6 are decoded.
        return String(
            payload,
            // Get the Text
            languageCodeLength + 1,
            payload.size - languageCodeLength - 1,
            textEncoding
        )
    }

    /**
     * DoesNotApply marks an unrelated action, and Empty means no message, record or status byte
     * was found.
     */
    sealed class HandleIntentResult {
        object DoesNotApply : HandleIntentResult()
        object Empty : HandleIntentResult()
        data class Error(val exception: Exception) : HandleIntentResult()
        data class Success(val scannedNfcTag: String) : HandleIntentResult()
    }

    companion object {
        private const val TAG = "NFCReader"
    }
}
