/*
 * Keyboard action handler for any slot expecting (KeyboardActionScope) -> Unit: it always clears
 * focus first, then runs onDone only when triggerOnDone is true.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnDone(
    private val focusManager: FocusManager,
    private val triggerOnDone: Boolean,
    private val onDone: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
        if (triggerOnDone) {
            onDone()
        }
    }
}
