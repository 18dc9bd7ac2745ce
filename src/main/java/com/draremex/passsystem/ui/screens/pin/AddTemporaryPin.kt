/*
 * Stores the pin in shared LocalStateHolder state before calling onPinAdded, so a later step can
 * compare against it.
 */
package com.draremex.passsystem.ui.screens.pin

import com.draremex.passsystem.ui.state.LocalStateHolder

internal class AddTemporaryPin (
    private val pin: String,
    private val onPinAdded: () -> Unit
) {
    operator fun invoke() {
        LocalStateHolder.state.temporaryPin = pin
        onPinAdded()
    }
}
