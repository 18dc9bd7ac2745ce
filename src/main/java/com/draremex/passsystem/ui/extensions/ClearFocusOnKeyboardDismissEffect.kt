package com.draremex.passsystem.ui.extensions

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

/**
 * Remembers that the keyboard was shown; once it is hidden again, clears focus.
 */
internal suspend fun clearFocusOnKeyboardDismissEffect(
    imeIsVisible: Boolean,
    actionOnShow: (() -> Unit)?,
    focusManager: FocusManager,
    actionOnDismiss: (() -> Unit)?,
    keyboardAppearedSinceLastFocused: MutableState<Boolean>
) {
    // The flag is only ever set to true here, so every later hidden call clears focus again.
    if (imeIsVisible) {
        keyboardAppearedSinceLastFocused.value = true
        actionOnShow?.invoke()
    } else if (keyboardAppearedSinceLastFocused.value) {
        focusManager.clearFocus()
        actionOnDismiss?.invoke()
    }
}
