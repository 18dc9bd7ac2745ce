/*
 * Sets a screen-reader content description from two strings, choosing one of three phrasings by
 * variant. VisitNameWithCustomer passes it to Modifier.semantics with variant 0.
 */
package com.draremex.passsystem.ui.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ContentDescriptionSetter(
    private val first: String,
    private val second: String,
    private val variant: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        when(variant) {
            0 -> {
                properties.contentDescription = "$first with $second"
            }
            1 -> {
                properties.contentDescription = "$first $second"
            }
            else -> {
                // Any variant other than 0 or 1 gets this toggle wording.
                properties.contentDescription = "$first, $second, double tap to toggle your answer"
            }
        }
    }
}
