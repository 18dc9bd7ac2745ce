/*
 * Writes a string onto a discovered NFC tag as a single NDEF text record and reports the outcome
 * as a sealed result. handleIntent accepts only NDEF or tech discovery intents. It takes the Tag
 * from the intent, builds the message through getNdefMessage and createTextRecord, and passes both
 * to writeTag. writeTag first tries a tag that already supports NDEF, checking that it is writable
 * and large enough before writing. Otherwise it formats an NdefFormatable tag with the message,
 * and it closes whichever technology it connected in its finally block.
 */
package com.draremex.passsystem.clean.utils.nfc

import android.app.Activity
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred

import com.draremex.passsystem.clean.utils.nfc.NFCWriter.TagWriteResult.ErrorNotEnoughRoom
import com.draremex.passsystem.clean.utils.nfc.NFCWriter.TagWriteResult.ErrorReadOnly
import com.draremex.passsystem.clean.utils.nfc.NFCWriter.TagWriteResult.OtherError
import com.draremex.passsystem.clean.utils.nfc.NFCWriter.TagWriteResult.Success
import com.draremex.passsystem.clean.utils.nfc.NFCWriter.TagWriteResult.UnsupportedTechnologyError
import com.draremex.passsystem.shared.application.Logger

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale

import org.koin.java.KoinJavaComponent.inject

@StabilityInferred(parameters = 0)
class NFCWriter {
    /**
     * Resolved lazily from Koin on first access, so Koin must hold a Logger binding before any
     * method logs.
     */
    internal val logger: Logger by inject(Logger::class.java)

    fun init(activity: Activity?) = NFCUtils.init(activity)

    /**
     * Does nothing when NFCUtils returns no adapter for the activity.
     */
    fun destroy(activity: Activity) {
        NFCUtils.getNfcAdapter(activity)?.disableForegroundDispatch(activity)
    }

    fun handleIntent(
        intent: Intent,
        dataToWrite: String
    ): HandleIntentResult =
        if (intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED
            || intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) {

            logger.appFlow(TAG, "handleIntent")
            // The extra can be null, in which case writeTag returns UnsupportedTechnologyError
            // without touching the tag.
            val tag =  intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            val message = getNdefMessage( dataToWrite)
            val result: TagWriteResult = writeTag(message, tag)
            // Compares against the object singleton, so every other write outcome becomes an Error
            // that carries that outcome.
            if (result == TagWriteResult.Success) {
                HandleIntentResult.Success(dataToWrite)
            } else {
                logger.e(TAG, "Tag write error."+result)
                HandleIntentResult.Error(result)
            }
        } else {
            HandleIntentResult.DoesNotApply
        }

    @VisibleForTesting
    fun formatableFormatAndClose(ndefFormatable: NdefFormatable, message: NdefMessage) {
        ndefFormatable.format(message)
        ndefFormatable.close()
    }

    @VisibleForTesting
    fun writeNdefMessage(ndef: Ndef, message: NdefMessage) {
        ndef.writeNdefMessage(message)
    }

    private fun writeTag(
        message: NdefMessage,
        tag: Tag?
    ): TagWriteResult {
        logger.appFlow(
            TAG,
            "Write tag '${tag}', tech list: ${tag?.techList?.joinToString()}  message '${message}'"
        )
        // Every branch below overwrites this default.
        var result: TagWriteResult = UnsupportedTechnologyError
        // The serialized length of the whole message in bytes, not just the text, is what gets
        // compared with the tag's capacity.
        val size = message.toByteArray().size
        // A null tag or an empty tech list skips any connection attempt.
        if (tag?.techList?.isNotEmpty() == true) {
            // Remembers the connected technology so the finally block can close it whichever
            // branch ran.
            var tagSource: TagTechnology? = null
            try {
                // Returns null for tags that do not expose NDEF, which leads to the formatable
                // fallback.
                val ndef = Ndef.get(tag)
                if (ndef != null) {
                    tagSource = ndef
                    ndef.connect()
                    result = if (!ndef.isWritable) {
                        ErrorReadOnly
                    } else {
                        // check if the tag is big enough to write our data
                        val maxSize = ndef.maxSize
                        // For example, maxSize 48 and a 60-byte message give ErrorNotEnoughRoom,
                        // and nothing is written.
                        if (maxSize < size) {
                            logger.e(
                                TAG,
                                "Tag capacity is $maxSize bytes, message is $size bytes."
                            )
                            ErrorNotEnoughRoom
                        } else {
                            writeNdefMessage(ndef, message)
                            logger.e(TAG, "Tag NDEF write success.")
                            Success
                        }
                    }
                } else {
                    // Fallback for tags that can be NDEF-formatted but are not formatted yet.
                    val ndefFormatable = NdefFormatable.get(tag)
                    if (ndefFormatable != null) {
                        tagSource = ndefFormatable
                        ndefFormatable.connect()
                        // A connection that did not take is reported as ErrorReadOnly.
                        if (!ndefFormatable.isConnected) {
                            logger.e(TAG, "Tag NDE Formatable, !isConnected.")
                            result = ErrorReadOnly
                        } else {
                            // Formatting writes the message in the same step, so no separate write
                            // follows; the finally block then closes this technology a second
                            // time.
                            formatableFormatAndClose(ndefFormatable, message)
                            logger.e(TAG, "Tag NDEF Formatable write success.")
                            result = Success
                        }
                    } else {
                        logger.e(TAG, "Unsupported technology.")
                        result = UnsupportedTechnologyError
                    }
                }
            } catch (e: Exception) {
                // Any exception during connect, write or format maps to OtherError.
                e.printStackTrace()
                logger.e(TAG, e, "Could not write TAG")
                result = OtherError
            } finally {
                // Close failures are caught separately, so they never replace the result already
                // computed.
                try {
                    tagSource?.close()
                } catch (e: IOException) {
                    logger.e(TAG, e, "Could not close TAG")
                }
            }
        } else {
            result = UnsupportedTechnologyError
        }
        return result
    }

    @VisibleForTesting
    fun createNdefRecord(
        tnf: Short, type: ByteArray?, id: ByteArray?,
        payload: ByteArray?
    ): NdefRecord {
        return NdefRecord(tnf, type, id, payload)
    }

    fun createTextRecord(
        payload: String,
        locale: Locale = Locale.ENGLISH,
        encodeInUtf8: Boolean = true
    ): NdefRecord {
        // The ISO language code in ASCII, for example "en" as 2 bytes.
        val langBytes = locale.language.toByteArray(charset("US-ASCII"))
        val utfEncoding: Charset = if (encodeInUtf8) StandardCharsets.UTF_8 else StandardCharsets.UTF_16
        val textBytes = payload.toByteArray(utfEncoding)
        // Bit 7 of the status byte flags UTF-16, and the low bits hold the language length.
        val utfBit: Int = if (encodeInUtf8) 0 else 1 shl 7
        // English with UTF-8 gives status 2, and English with UTF-16 gives 130.
        val status = (utfBit + langBytes.size).toChar()
        // The layout is status byte, then language, then text; "ABC" in English UTF-8 gives 6
        // bytes: 0x02, 'e', 'n', 'A', 'B', 'C'.
        val data = ByteArray(1 + langBytes.size + textBytes.size)
        data[0] = status.code.toByte()
        System.arraycopy(langBytes, 0, data, 1, langBytes.size)
        System.arraycopy(textBytes, 0, data, 1 + langBytes.size, textBytes.size)
        // A well-known text record with an empty id.
        return createNdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, byteArrayOf(), data)
    }

    @VisibleForTesting
    fun getNdefMessage(customerIdString: String): NdefMessage {
        logger.appFlow(TAG, "getNdefMessage $customerIdString")

        // Uses the defaults, English and UTF-8.
        val textRecord: NdefRecord = createTextRecord( customerIdString)

        return NdefMessage(
            arrayOf(
                textRecord
            )
        )
    }

    /**
     * The outcome of handleIntent, letting callers tell a non-NFC intent apart from a failed
     * write.
     */
    sealed class HandleIntentResult {
        /** Write was successful. */
        data class Success(val tagData: String) : HandleIntentResult()

        /**
         * The intent is not an NFC tag discovery.
         */
        object DoesNotApply : HandleIntentResult()

        /**
         * There was a problem writing to this tag. See [TagWriteResult] for details.
         */
        data class Error(val tagWriteResult: TagWriteResult) : HandleIntentResult()
    }


    /**
     * The outcome of writeTag; ErrorReadOnly also covers a formatable tag that failed to connect.
     */
    sealed class TagWriteResult {
        object Success : TagWriteResult()
        object ErrorNotEnoughRoom : TagWriteResult()
        object ErrorReadOnly : TagWriteResult()
        object UnsupportedTechnologyError : TagWriteResult()
        object OtherError : TagWriteResult()
    }

    companion object {
        private const val TAG = "NFCWriter"
    }
}
