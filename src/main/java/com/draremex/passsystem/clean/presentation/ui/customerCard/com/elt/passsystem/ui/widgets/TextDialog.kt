/*
 * Shows a modal alert dialog with a title, a message and up to two text buttons, each drawn only
 * when its label is non-empty. A button click logs the label through a logger in a coroutine on
 * the composition's scope and then calls the matching callback.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets

import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.visit.compose.VisitComposeStyles
import kotlinx.coroutines.launch

/**
 * Both labels default to empty, so with neither set no buttons are drawn and the dialog closes
 * only through onDismissRequest.
 */
@Composable
fun ShowTextDialog(
    title: String,
    message: String,
    confirmButtonText: String = "",
    dismissButtonText: String = "",
    logTag: String,
    onPositive: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {

    val logger = rememberLogger()
    // Logging runs in a coroutine on this scope, so each callback runs without waiting for the log
    // call to finish.
    val scope = rememberCoroutineScope()

    // Tapping outside or pressing back calls onDismiss; if it is null nothing happens, so the
    // caller must stop composing the dialog itself.
    AlertDialog(
        onDismissRequest = { onDismiss?.invoke() },
        confirmButton = {

            if (confirmButtonText.isNotEmpty())  {
                // With label "OK", a click logs "OK, selected" under logTag, and screen readers
                // announce "OK, button".
                TextButton(
                    onClick = {
                        scope.launch { logger.log(logTag, confirmButtonText + ", selected") }
                        onPositive?.invoke()
                    },
                    modifier = Modifier.semantics { contentDescription = confirmButtonText + ", button" },
                    colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFB02CF7))
                ) {
                    Text(confirmButtonText)
                }
            }

        },
        dismissButton = {
            if (dismissButtonText.isNotEmpty()) {
                // This button shares onDismiss with the outside dismissal, so the caller cannot
                // tell the two apart, though only the button writes a log entry.
                TextButton(
                    onClick = {
                        scope.launch { logger.log(logTag, dismissButtonText + ", selected") }
                        onDismiss?.invoke()
                    },
                    modifier = Modifier.semantics { contentDescription = dismissButtonText + ", button" },
                    colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFB02CF7))
                ) {
                    Text(dismissButtonText)
                }
            }
        },
        title = {
            Text(text = title, color = Color.Black, style = VisitComposeStyles.titleStyle)
        },
        text = {
            Text(text = message, color = Color.Black, style = VisitComposeStyles.messageStyle)
        }
    )
}
