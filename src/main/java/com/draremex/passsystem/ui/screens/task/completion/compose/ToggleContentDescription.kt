/*
 * Builds a toggle's spoken description, usable directly as a semantics block because it is a
 * function on SemanticsPropertyReceiver.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ToggleContentDescription(
    private val selected: Boolean,
    private val label: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // For example, true with "Water" gives "Selected, Water, toggle".
        receiver.contentDescription =
            (if (selected) "Selected, " else "") + label + ", toggle"
    }
}
