/*
 * Shows a modal dialog with an image and a two-button row, and logs each button press.
 * ShowImageDialog wraps ImageDialogContent in a Dialog, and that content calls Buttons. Buttons
 * launches its logging calls on a coroutine scope tied to the composition. The dismiss button only
 * logs, while the confirm button logs and then calls the caller's callback.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.draremex.passsystem.ui.rememberLogger
import kotlinx.coroutines.launch

/**
 * noText defaults to empty, which gives the dismiss button a blank label that still logs when
 * clicked.
 */
@Composable
fun Buttons(
    modifier: Modifier,
    text: String,
    key: String,
    onConfirm: () -> Unit,
    noText: String = "",
) {
    // The value from rememberLogger goes to both log helpers and is a key of both remembered click
    // handlers.
    val navActions = rememberLogger()
    val scope = rememberCoroutineScope()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on scope, navActions, key and noText, so the handler is rebuilt only when one of
        // these changes.
        val onClick1: () -> Unit = remember(scope, navActions, key, noText) {
            { scope.launch { logDismissSelected(navActions, key, noText) } }
        }
        TextButton(
            onClick = onClick1,
            content = { with(ButtonTextContent(noText)) { Content() } }
        )

        // onConfirm is one of the keys, so a new callback from the caller replaces the cached
        // handler instead of leaving a stale one in place.
        val onClick2: () -> Unit = remember(scope, navActions, key, text, onConfirm) {
            {
                scope.launch { logConfirmSelected(navActions, key, text) }
                // The launched log call is not awaited, so onConfirm runs without waiting for
                // logging to finish.
                onConfirm()
            }
        }
        TextButton(
            onClick = onClick2,
            content = { with(ButtonTextContent(text)) { Content() } }
        )
    }
}

@Composable
fun ShowImageDialog(
    modifier: Modifier = Modifier,
    title: String,
    image: @Composable () -> Unit,
    body: @Composable () -> Unit,
    yesButtonText: String,
    noButtonText: String = "",
    key: String,
    onYesClick: () -> Unit,
) {
    // onDismissRequest is empty, so back presses and outside taps do nothing. The dialog stays
    // until the caller stops composing it. Turning off usePlatformDefaultWidth lets the card's
    // width come from the modifier and its 22dp margin.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        ImageDialogContent(
            modifier = modifier,
            title = title,
            body = body,
            buttonText = yesButtonText,
            noButtonText = noButtonText,
            key = key,
            onConfirm = onYesClick,
            image = image
        ).Content()
    }
}
