/*
 * Sets an accessibility content description from the given text; method 1 appends ", button", so
 * "Call" is read as "Call, button", and every other value uses the text unchanged.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SemanticsLabel(val description: String, val method: Int) : (SemanticsPropertyReceiver) -> Unit {
	override fun invoke(receiver: SemanticsPropertyReceiver) {
		when(method) {
			0 -> {
				receiver.contentDescription = description
			}
			1 -> {
				receiver.contentDescription = "$description, button"
			}
			else -> {
				receiver.contentDescription = description
			}
		}
	}
}
