/*
 * Sets an accessibility content description whose wording depends on an integer kind.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ContentDescriptionSetter(
    private val text: String,
    private val kind: Int
): (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Kind 0 prefixes "Section ", 1 uses the text unchanged, and any other value appends ",
        // text field"; for example "Notes" with kind 2 gives "Notes, text field".
        when (kind) {
            0 -> receiver.contentDescription = "Section $text"
            1 -> receiver.contentDescription = text
            else -> receiver.contentDescription = "$text, text field"
        }
    }
}
