/*
 * A semantics block, usable wherever a (SemanticsPropertyReceiver) -> Unit is expected, that
 * announces a label and a number as adjustable.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class AdjustableContentDescription(
    private val label: String,
    private val value: Long,
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(value0: SemanticsPropertyReceiver) {
        // Label "Water" with value 250 reads "Water, 250, adjustable".
        value0.contentDescription = "$label, $value, adjustable"
    }
}
