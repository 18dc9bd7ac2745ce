/*
 * Writes a string to an NFC tag as one NDEF text record when an NFC discovery intent arrives. A
 * caller calls init with its activity, passes each incoming intent to handleIntent along with the
 * data, and calls destroy when done. handleIntent builds the message through getNdefMessage and
 * createTextRecord, then writeTag tries the tag's Ndef technology before NdefFormatable. writeTag
 * maps each outcome to a TagWriteResult, which handleIntent wraps in a HandleIntentResult. The
 * logger is the only shared state.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.nfc

import android.app.Activity
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.TagTechnology
import android.os.Parcelable

import androidx.annotation.VisibleForTesting

import com.draremex.passforcare.domain.entities.NfcInitResult
import com.draremex.passforcare.domain.repositories.LoggerRepository

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale

import org.koin.java.KoinJavaComponent

/**
 * takes a tag data and writes it in to a user id based NFC tag
 */
class NFCWriter {


    /**
     * Resolved lazily through Koin on first use, so LoggerRepository must be registered before any
     * write or log call.
     */
    internal val logger: LoggerRepository by KoinJavaComponent.inject(LoggerRepository::class.java)

    fun init(activity: Activity): NfcInitResult {
       return NFCUtils.init(activity)
    }

    /**
     * DoesNotApply is returned for intents that are not NDEF or TECH discovery. Success carries
     * the string that was written. Error wraps the TagWriteResult that failed.
     */
    sealed class HandleIntentResult {
        data class Success(val tagData:String):HandleIntentResult()
        data class Error(val tagWriteResult: TagWriteResult):HandleIntentResult()
        object DoesNotApply:HandleIntentResult()
    }


    private suspend fun writeTag(
        message: NdefMessage,
        tag: Tag?
    ): TagWriteResult {
        logger.debug(
            TAG,
            "Write tag '$tag', tech list: ${tag?.techList?.joinToString()}  message '$message'"
        )
        // This is the serialized length of the whole message, and it is checked against the tag's
        // maxSize below.
        val size = message.toByteArray()
            .size
        if (tag == null || tag.techList.isEmpty()) {
            return TagWriteResult.UnsupportedTechnologyError
        }
        // Holds whichever technology was connected so the finally block closes it on every exit
        // path, including the early read-only and capacity returns.
        var formatable: TagTechnology? = null
        return try {
            // Try to write to tag
            val ndef = Ndef.get(tag)
            // A tag that already has NDEF is preferred; connect must come before isWritable and
            // maxSize are read. Example: with maxSize 137 and a 150-byte message, the result is
            // ErrorNotEnoughRoom and nothing is written.
            if (ndef != null) {
                formatable = ndef
                ndef.connect()
                if (!ndef.isWritable) {
                    return TagWriteResult.ErrorReadOnly
                }
                if (ndef.maxSize < size) {
                    logger.info(
                        TAG,
                        "Tag capacity is ${ndef.maxSize} bytes, message is $size bytes."
                    )
                    return TagWriteResult.ErrorNotEnoughRoom
                }
                writeNdefMessage(ndef, message)
                logger.info(TAG, "Tag NDEF write success.")
                return TagWriteResult.Success
            }

            val ndefFormatable = NdefFormatable.get(tag)
            if (ndefFormatable != null) {
                formatable = ndefFormatable
                ndefFormatable.connect()
                // If connect returns without throwing but the tag still reports not connected, the
                // result is ErrorReadOnly.
                if (ndefFormatable.isConnected) {
                    formatableFormatAndClose(
                        ndefFormatable = ndefFormatable,
                        message = message
                    )
                    logger.info(TAG, "Tag NDEF Formatable write success.")
                    return TagWriteResult.Success
                } else {
                    logger.info(TAG, "Tag NDE Formatable, !isConnected.")
                    return TagWriteResult.ErrorReadOnly
                }
            }
            logger.info(TAG, "Unsupported technology.")
            return TagWriteResult.UnsupportedTechnologyError
        } catch (e: Exception) {
            e.printStackTrace()
            logger.info(TAG, "Could not write TAG $e")
            TagWriteResult.OtherError
        } finally {
            formatable?.let {
                // A failure while closing is only logged and never changes the result already
                // chosen.
                try {
                    it.close()
                } catch (e: IOException) {
                    logger.info(TAG, "Could not close TAG $e")
                }
            }
        }
    }

    /**
     * Kept separate from writeTag so tests can replace the actual tag I/O.
     */
    @VisibleForTesting
    fun writeNdefMessage(
        ndef: Ndef,
        message: NdefMessage
    ) {
        ndef.writeNdefMessage(
            message
        )
    }

    @VisibleForTesting
    fun formatableFormatAndClose(
        ndefFormatable: NdefFormatable,
        message: NdefMessage
    ) {
        // Formats the tag and writes the message in one step, then closes it.
        ndefFormatable.format(message)
        ndefFormatable.close()
    }

    sealed class TagWriteResult {
        object Success:TagWriteResult()
        object ErrorNotEnoughRoom:TagWriteResult()
        object ErrorReadOnly:TagWriteResult()
        object OtherError:TagWriteResult()
        object UnsupportedTechnologyError:TagWriteResult()
    }


    /**
     * Turns off foreground dispatch if NFCUtils returns an adapter; if it returns null, nothing
     * happens.
     */
    fun destroy(activity: Activity) {
        val adapter = NFCUtils.getNfcAdapter(activity)
        adapter?.disableForegroundDispatch(activity)
    }


    @VisibleForTesting
    fun createNdefRecord(
        tnf: Short,
        type: ByteArray,
        id: ByteArray,
        payload: ByteArray
    ) = NdefRecord(tnf, type, id, payload)

    fun createTextRecord(
        payload: String,
        locale: Locale = Locale.ENGLISH,
        encodeInUtf8: Boolean = true
    ): NdefRecord {
        // The payload is one status byte, then the ASCII language code, then the text. Example:
        // English with UTF-8 and text "42" gives [2,'e','n','4','2'].
        val langBytes: ByteArray = locale.language.toByteArray(StandardCharsets.US_ASCII)

        val utfEncoding = if (encodeInUtf8) StandardCharsets.UTF_8 else StandardCharsets.UTF_16

        val textBytes: ByteArray = payload.toByteArray(utfEncoding)
        // Bit 7 of the status byte flags UTF-16, and the low bits hold the language code length,
        // so "en" in UTF-16 gives 128+2=130.
        val utfBit = if (encodeInUtf8) 0 else 1 shl 7

        val status = (utfBit + langBytes.size).toChar()

        val data = ByteArray(1 + langBytes.size + textBytes.size)
        data[0] = status.code.toByte()
        System.arraycopy(langBytes, 0, data, 1, langBytes.size)
        System.arraycopy(textBytes, 0, data, 1 + langBytes.size, textBytes.size)

        // The record gets an empty id and well-known TNF with the text RTD type.
        return createNdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, byteArrayOf(), data)
    }

    @VisibleForTesting
    suspend fun getNdefMessage(customerIdString: String): NdefMessage {
        logger.debug(TAG, "getNdefMessage $customerIdString")
        val record = createTextRecord(
            customerIdString
        )
        val messages = NdefMessage(
            arrayOf(
                record
            )
        )
        return messages
    }

    suspend fun handleIntent(intent: Intent, dataToWrite:String): HandleIntentResult {
        // Only these two discovery actions are handled; any other action returns DoesNotApply
        // without reading the tag.
        if(intent.action!= NfcAdapter.ACTION_NDEF_DISCOVERED && intent.action!= NfcAdapter.ACTION_TECH_DISCOVERED )return HandleIntentResult.DoesNotApply

        logger.debug(TAG, "handleIntent")
        // A missing tag extra gives null here, and writeTag reports that as
        // UnsupportedTechnologyError.
        val tag =
            intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as Tag?

        val messages = getNdefMessage(dataToWrite)

        val result = writeTag(messages, tag)
        return if (result == TagWriteResult.Success) {
            HandleIntentResult.Success(dataToWrite)
        } else {
            logger.info(TAG, "Tag write error.$result")
            HandleIntentResult.Error(result)
        }

    }

    companion object {
        private const val TAG = "NFCWriter"
    }


}
