/*
 * Extracts the text of the first record in the first NDEF message carried by an NFC intent and
 * reports the outcome as a HandleIntentResult. init and destroy delegate to NFCUtils to start and
 * stop foreground dispatch for an activity. handleIntent reads the payload's status byte to choose
 * a charset and the language-code length, then convertPayloadToString decodes the bytes after
 * them.
 */
package com.draremex.passsystem.clean.utils.nfc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.shared.application.Logger
import java.nio.charset.Charset
import kotlin.experimental.and
import org.koin.java.KoinJavaComponent.inject

class NFCReader {
    sealed class HandleIntentResult {
        object DoesNotApply : HandleIntentResult()
        object Empty : HandleIntentResult()
        data class Error(val exception: Exception) : HandleIntentResult()
        data class Success(val scannedNfcTag: String) : HandleIntentResult()
    }

    /**
     * Resolved lazily from Koin on first use.
     */
    internal val logger: Logger by inject(Logger::class.java)

    fun init(activity: Activity?): NfcInitResult {
        return NFCUtils.init(activity)
    }

    @VisibleForTesting
    fun getNfcAdapter(context: Context?): NfcAdapter? {
        return NFCUtils.getNfcAdapter(context)
    }

    fun destroy(activity: Activity) {
        getNfcAdapter(activity)?.disableForegroundDispatch(activity)
    }

    /**
     * Returns DoesNotApply for other actions, Empty when the message, record, payload or its first
     * byte is missing, Error when decoding throws, and Success otherwise.
     */
    fun handleIntent(intent: Intent): HandleIntentResult {
        if (intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED || intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) {
            var rawMessages: Array<*>? =
                intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)

            // If the extra is absent as an array, the same key is read again as a parcelable
            // ArrayList.
            if (rawMessages == null) {
                rawMessages =
                    intent.getParcelableArrayListExtra<Parcelable>(NfcAdapter.EXTRA_NDEF_MESSAGES)
                        ?.toArray()
            }
            logger.appFlow(TAG, "onNewIntent, rawMessages: $rawMessages")

            val ndefMessage: NdefMessage = (rawMessages?.getOrNull(0) as? NdefMessage)
                ?: return HandleIntentResult.Empty
            val ndefRecord: NdefRecord = ndefMessage.records?.getOrNull(0)
                ?: return HandleIntentResult.Empty
            val payload: ByteArray = ndefRecord.payload
                ?: return HandleIntentResult.Empty
            // First payload byte: status byte, high bit selects the text encoding
            val languageCodeLength = payload.getOrNull(0) ?: return HandleIntentResult.Empty
            // Example: status 0x02 has the high bit clear, so UTF-8; status 0x82 has it set, so
            // UTF-16.
            val textEncoding = if (languageCodeLength and 128.toByte() == 0.toByte()) {
                Charset.forName(EncodeHelper.UTF8)
            } else {
                Charset.forName(EncodeHelper.UTF16)
            }

            try {
                return HandleIntentResult.Success(
                    convertPayloadToString(
                        payload,
                        (languageCodeLength and 0x3F.toByte()).toInt(),
                        textEncoding
                    )
                )
            } catch (e: Exception) {
                logger.appFlow(TAG, "onNewIntent, exception: ${e.message}")
                return HandleIntentResult.Error(e)
            }
        }
        return HandleIntentResult.DoesNotApply
    }

    @VisibleForTesting
    @Throws(Exception::class)
    fun convertPayloadToString(
        payload: ByteArray,
        languageCodeLength: Int,
        textEncoding: Charset
    ): String {
        // Skips the status byte and the language code. For a 10-byte payload with length 2, it
        // decodes the 7 bytes starting at index 3. A length past the payload's end gives an
        // invalid range, so String throws, and handleIntent turns that into Error.
        return String(
            payload, languageCodeLength + 1,
            payload.size - languageCodeLength - 1, textEncoding
        )
    }

    companion object {
        private const val TAG = "NFCReader"
    }
}
