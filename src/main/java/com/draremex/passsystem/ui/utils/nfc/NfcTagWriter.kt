/*
 * Turns a string into an NDEF text message and writes it to the NFC tag carried by a discovery
 * intent. handleIntent checks the intent action, takes the Tag extra, builds the message with
 * getNdefMessage, then passes both to writeTag. writeTag tries the Ndef technology first and falls
 * back to NdefFormatable, reporting a WriteResult that handleIntent turns into an IntentResult.
 * Only WriteResult.Failed becomes Success. All methods share one LoggerRepository, which Koin
 * supplies lazily.
 */
package com.draremex.passsystem.ui.utils.nfc

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.TagTechnology
import androidx.annotation.VisibleForTesting
import com.draremex.passforcare.domain.repositories.LoggerRepository
import java.io.IOException
import java.util.Locale
import org.koin.java.KoinJavaComponent

class NfcTagWriter {


    /**
     * Resolved from Koin on first access, so LoggerRepository must be registered before any method
     * here runs.
     */
    private val logRepository: LoggerRepository  by KoinJavaComponent.inject(LoggerRepository::class.java)
    @VisibleForTesting
    suspend fun getNdefMessage(payload: String): NdefMessage {
        logRepository.logError("NFCWriter", "getNdefMessage $payload")
        // Payload layout: a status byte holding the language-code length, then the language code,
        // then the UTF-8 text. With bit 7 of the status byte clear, the text is read as UTF-8.
        val langBytes = Locale.ENGLISH.language.toByteArray(Charsets.US_ASCII)
        val textBytes = payload.toByteArray(Charsets.UTF_8)
        val textLength = langBytes.size
        // Shadows the String parameter, so from here on payload is the byte array. Example: "hi"
        // with "en" gives 1 + 2 + 2 = 5 bytes: [2, 'e', 'n', 'h', 'i'].
        val payload = ByteArray(1 + textLength + textBytes.size)
        payload[0] = textLength.toByte()

        // Copying the initial language bytes
        langBytes.copyInto(payload, 1)
        // The text starts right after the status byte and the language code.
        textBytes.copyInto(payload, textLength + 1)
        // The record is built with an empty ID.
        val record = NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, ByteArray(0), payload)
        return NdefMessage(arrayOf(record))
    }


    /**
     * Writes the given [payload] as an NDEF text record to the tag carried by [intent].
     * Returns [IntentResult.Ignored] if the intent is not an NDEF or tech discovery intent.
     */
    suspend fun handleIntent(intent: Intent, payload: String): IntentResult {
        val action = intent.action
        // Any other action, such as ACTION_TAG_DISCOVERED, is ignored without touching the tag.
        if (action !in listOf(
                NfcAdapter.ACTION_NDEF_DISCOVERED,
                NfcAdapter.ACTION_TECH_DISCOVERED,
            )
        ) {
            return IntentResult.Ignored
        }
        logRepository.logError("NFCWriter", "handleIntent" )
        // May be null; writeTag reports a null tag as NoTag.
        val tag: Tag? = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
        val message = getNdefMessage(payload)
        // Failed is the only result mapped to Success, which carries the original string. Every
        // other result is logged and wrapped in Error.
        return when (val writeResult = writeTag(message, tag)) {
            WriteResult.Failed -> IntentResult.Success(payload)
            is WriteResult.Formatted,
            is WriteResult.Written,
            is WriteResult.CapacityExceeded,
            is WriteResult.NoTag ->{
                logRepository.logInfo("NFCWriter", "Tag write error.$writeResult")
                IntentResult.Error(writeResult)
            }

        }
    }




    /**
     * The outcome handleIntent hands back to its caller.
     */
    sealed class IntentResult {
        object Ignored : IntentResult()
        data class Error(val tagWriteResult: WriteResult) : IntentResult()
        data class Success(val tagData: String) : IntentResult()
    }

    /**
     * Outcome of writing a message to a tag.
     */
    sealed class WriteResult {

        /**
         * Returned when the message is larger than the tag's capacity.
         */
        object Formatted : WriteResult()

        /**
         * Returned when the tag is read-only or an NdefFormatable tag could not be connected.
         */
        object Written : WriteResult()

        /**
         * Returned when writing threw an exception.
         */
        object CapacityExceeded : WriteResult()

        /**
         * Returned when the message was written; [handleIntent] treats it as success.
         */
        object Failed : WriteResult()

        /**
         * Represents a tag that is not Ndef or formatable.
         */
        object NoTag : WriteResult()
    }

    /**
     * Returns as soon as one technology has been handled. return@writeTag leaves the whole
     * function from inside the run and let blocks, and the finally block still closes the
     * connection.
     */
    suspend fun writeTag(message: NdefMessage, tag: Tag?): WriteResult {
        val supportedTech = tag?.techList
        val techListStr = supportedTech?.joinToString()
        logRepository.logError("NFCWriter", "Write tag '$tag', tech list: $techListStr  message '$message'" )


        // Serialized size of the whole message; this is what is compared with the tag's maxSize.
        val messageSize = message.toByteArray().size
        if (tag == null || supportedTech.isNullOrEmpty()) return WriteResult.NoTag

        var techObject: TagTechnology? = null
        try {
            // Ndef.get gives null when the tag lacks Ndef, and control then falls through to the
            // NdefFormatable attempt.
            techObject = Ndef.get(tag)
            techObject?.let { tagObject ->
                (tagObject as Ndef).run {
                    connect()
                    if (!isWritable) return@writeTag WriteResult.Written
                    // Example: maxSize 48 and a 60-byte message gives Formatted, and nothing is
                    // written.
                    if (maxSize < messageSize) {
                        logRepository.logInfo("NFCWriter", "Tag capacity is $maxSize bytes, message is $messageSize bytes.")
                        return@writeTag  WriteResult.Formatted
                    }
                    writeNdefMessage(message)
                    logRepository.logInfo("NFCWriter", "Tag NDEF write success.")
                    return@writeTag WriteResult.Failed
                }
            }

            // This line is reached only when Ndef.get returned null, so no open Ndef connection is
            // replaced here.
            techObject = NdefFormatable.get(tag)
            techObject?.let { tagObject ->
                (tagObject as NdefFormatable).run {
                    connect()
                    if (!isConnected) {
                        logRepository.logInfo("NFCWriter", "Tag NDE Formatable, !isConnected.")
                        return@writeTag WriteResult.Written
                    }

                    format(message)
                    close() // Cleaning up

                    logRepository.logInfo("NFCWriter", "Tag NDEF Formatable write success.")
                    return@writeTag WriteResult.Failed
                }
            }

            logRepository.logInfo("NFCWriter", "Unsupported technology.")
            return WriteResult.NoTag
        } catch (e: Exception) {
            e.printStackTrace()
            logRepository.logInfo("NFCWriter", "Could not write TAG $e")

            return WriteResult.CapacityExceeded
        } finally {
            // A failure while closing is only logged and does not change the result already
            // returned.
            try {
                techObject?.close()
            } catch (e: IOException) {
                logRepository.logInfo("NFCWriter", "Could not close TAG $e")
            }
        }
    }

    companion object
}
