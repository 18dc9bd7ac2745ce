/*
 * Wraps a done callback as a keyboard action that runs it only while enabled, ignoring the scope.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.text.KeyboardActionScope

class ImeDoneAction(val enabled: Boolean, val onDone: () -> Unit) :
    Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        if (enabled) onDone()
    }

}
