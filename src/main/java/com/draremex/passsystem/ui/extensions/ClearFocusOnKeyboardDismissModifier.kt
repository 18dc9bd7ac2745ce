/*
 * Clears focus from a field once the on-screen keyboard hides after having appeared during that
 * focus. A focus listener tracks focus and resets the keyboard flag on each gain. While focused,
 * an effect keyed on keyboard visibility reports the keyboard appearing and later clears focus.
 */
package com.draremex.passsystem.ui.extensions

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager

@OptIn(ExperimentalLayoutApi::class)
fun Modifier.clearFocusOnKeyboardDismiss(
    onKeyboardShown:() -> Unit = {},
    onFocusCleared:() -> Unit = {},
): Modifier = composed {

    var isFocused by remember { mutableStateOf(false) }
    // Stops focus being cleared when the keyboard has not appeared since the field gained focus.
    var keyboardAppearedSinceLastFocused by remember { mutableStateOf(false) }

    // The keyboard inset is read and the effect runs only while focused.
    if (isFocused) {
        val imeIsVisible = WindowInsets.isImeVisible
        val focusManager = LocalFocusManager.current

        // The effect restarts on every visibility change, so each show or hide is handled once.
        LaunchedEffect(imeIsVisible) {
            if (imeIsVisible) {
                onKeyboardShown()
                keyboardAppearedSinceLastFocused = true
            } else if (keyboardAppearedSinceLastFocused) {
                focusManager.clearFocus()
                onFocusCleared()
            }
        }
    }
    onFocusEvent {
        if (isFocused != it.isFocused) {
            isFocused = it.isFocused
            if (isFocused) {
                // Reset on each gain of focus so a keyboard shown during an earlier focus does not
                // count.
                keyboardAppearedSinceLastFocused = false
            }
        }
    }

}
