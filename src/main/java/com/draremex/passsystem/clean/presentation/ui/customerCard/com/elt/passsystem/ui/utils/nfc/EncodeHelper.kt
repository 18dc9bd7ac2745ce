/*
 * Holds the charset names that NFCReader passes to Charset.forName when it decodes tag text.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.nfc

internal object EncodeHelper {
    const val UTF8: String = "UTF-8"

    const val UTF16: String = "UTF-16"
}
