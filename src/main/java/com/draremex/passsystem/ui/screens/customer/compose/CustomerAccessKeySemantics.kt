/*
 * Sets a fixed content description on a semantics receiver, so accessibility services announce the
 * access key as a button.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private object CustomerAccessKeySemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "Key lock passcode, button"
    }
}
