/*
 * Turns an NFC discovery intent into a ReadResult by decoding the first record of the first NDEF
 * message as an NDEF Text record. handleIntent checks the intent action, reads the message array
 * from the intent extras, and uses the payload's status byte to pick UTF-8 or UTF-16 and to skip
 * the language code. It returns the remaining bytes as text. A missing message, record or payload
 * gives Empty, a decoding exception gives Error, and any other action gives Ignored; the injected
 * logger receives the raw messages and any exception.
 */
package com.draremex.passsystem.ui.utils.nfc

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Parcelable
import com.draremex.passforcare.domain.repositories.LoggerRepository
import java.nio.charset.Charset
import org.koin.java.KoinJavaComponent.inject

class NFCReader {

    private val logRepository: LoggerRepository by inject(LoggerRepository::class.java)

    suspend fun handleIntent(intent: Intent): ReadResult {

        // Both NDEF_DISCOVERED and TECH_DISCOVERED intents are read the same way.
        if (
            NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action ||
            NfcAdapter.ACTION_TECH_DISCOVERED == intent.action
        ) {
            // Retrieve NFC messages from the intent
            val rawMessages: Array<Parcelable>? =
                @Suppress("DEPRECATION")
                intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                    ?: intent.getParcelableArrayListExtra<Parcelable>(
                        NfcAdapter.EXTRA_NDEF_MESSAGES
                    )?.toTypedArray()

            logRepository.logError("NFCReader", "onNewIntent, rawMessages: $rawMessages")

            rawMessages?.let { messages ->
                val ndefMessage = messages.firstOrNull() as? NdefMessage ?: return ReadResult.Empty
                val record = ndefMessage.records?.firstOrNull()
                val payload = record?.payload

                // Extract text from payload
                payload?.let { payloadBytes ->
                    val head = payloadBytes.firstOrNull() ?: return ReadResult.Empty
                    // Bit 7 of the status byte picks the encoding. For example, a status byte of
                    // 0x02 gives UTF-8 with a 2-byte language code, so an 8-byte payload decodes
                    // bytes 3 to 7 as 5 bytes of text.
                    val textEncoding = if ((head.toInt() and 0x80) == 0) Charsets.UTF_8 else Charset.forName("UTF-16")
                    // The low six bits of the status byte hold the language code length
                    val languageCodeLength = head.toInt() and 0x3F
                    // If the language length claims more bytes than the payload holds, the String
                    // constructor throws, and the exception is returned as Error.
                    try {
                        val scannedNfcTag  = String(
                            payloadBytes,
                            languageCodeLength + 1,
                            payloadBytes.size - languageCodeLength - 1,
                            textEncoding
                        )
                        return ReadResult.Success(scannedNfcTag)
                    }catch (e: Exception) {
                        logRepository.logError("NFCReader", "onNewIntent, exception: ${e.message}")
                        return ReadResult.Error(e)
                    }
                } ?: run {
                    return ReadResult.Empty
                }
            } ?: run {
                return ReadResult.Empty
            }
        } else {
            return ReadResult.Ignored
        }
    }

    companion object {}

    /**
     * These are the four outcomes of handleIntent that callers branch on.
     */
    sealed class ReadResult() {
        data class Success(val scannedNfcTag: String) : ReadResult()
        object Empty : ReadResult()
        data class Error(val exception: Exception) : ReadResult()
        object Ignored : ReadResult()
    }
}
