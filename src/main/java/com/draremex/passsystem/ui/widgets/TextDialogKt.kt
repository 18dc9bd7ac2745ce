/*
 * Shows a modal Material alert dialog with a title, a message and up to two text buttons, each
 * shown only when its label is non-empty. Each button click starts a coroutine on the
 * composition's scope to log the choice under logTag, then calls the matching callback without
 * waiting for the log. Outside taps and back presses go through requestDismiss, but the dismiss
 * button calls onDismiss directly, so it still fires when dismissible is false.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.visit.compose.VisitTextStyles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
public fun ShowTextDialog(
    title: String,
    message: String,
    confirmLabel: String = "",
    dismissLabel: String = "",
    logTag: String,
    dismissible: Boolean = true,
    onConfirm: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Both are remembered across recompositions, and coroutines launched on this scope are
    // cancelled when the dialog leaves the composition.
    val logger: LoggerRepository = rememberLogger()
    val activeScope: CoroutineScope = rememberCoroutineScope()

    // Dismiss requests are only forwarded while the dialog is dismissible
    val requestDismiss: () -> Unit = { if (dismissible) onDismiss?.invoke() }

    AlertDialog(
        onDismissRequest = requestDismiss,
        confirmButton = {

            if (confirmLabel.isNotEmpty()) {
                // An empty confirmLabel drops the confirm button, and with both labels empty the
                // dialog has no buttons.
                val label = confirmLabel
                val semantic: SemanticsPropertyReceiver.() -> Unit = { contentDescription = label }
                // The label doubles as the button's accessibility description, with
                // mergeDescendants false.
                val button = Modifier.semantics(false, semantic)
                val customColors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFB02CF7))
                // Keying remember on every captured value rebuilds the handler whenever one
                // changes, so a new onConfirm or label is never held by a stale lambda.
                val clickAction: () -> Unit = remember(activeScope, logger, logTag, confirmLabel, onConfirm) {
                    {
                        // launch returns at once, so onConfirm runs before the log call completes.
                        activeScope.launch { logConfirmSelected(logger, logTag, confirmLabel) }
                        onConfirm?.invoke()
                    }
                }
                TextButton(onClick = clickAction, colors = customColors, content = { Text(text = label) }, modifier = button)
            } else Unit
        },
        dismissButton = {
            if (dismissLabel.isNotEmpty()) {
                val label2 = dismissLabel
                val semantic2: SemanticsPropertyReceiver.() -> Unit = { contentDescription = label2 }
                val button2 = Modifier.semantics(false, semantic2)
                val customColors2 = ButtonDefaults.textButtonColors(contentColor = Color(0xFFB02CF7))
                // Same keying as the confirm handler, with onDismiss in place of onConfirm.
                val clickAction2: () -> Unit = remember(activeScope, logger, logTag, dismissLabel, onDismiss) {
                    {
                        activeScope.launch { logDismissSelected(logger, logTag, dismissLabel) }
                        onDismiss?.invoke()
                    }
                }
                TextButton(onClick = clickAction2, colors = customColors2, content = { Text(text = label2) }, modifier = button2)
            } else Unit
        },
        title = {  Text( text = title, style = VisitTextStyles.titleStyle,  color = Color.Black )  },
        text = { Text( text = message,   style = VisitTextStyles.bodyStyle,  color = Color.Black ) }
    )
}
