/*
 * Charset names that handleIntent chooses between when decoding an NFC text payload.
 */
package com.draremex.passsystem.clean.utils.nfc

object EncodeHelper {
    const val UTF8: String = "UTF-8"
    const val UTF16: String = "UTF-16"
}
