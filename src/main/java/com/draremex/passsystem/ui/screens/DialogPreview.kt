package com.draremex.passsystem.ui.screens

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * Local composition local to indicate if the preview mode is enabled
 */
val LocalPreviewMode = compositionLocalOf { false }
/**
 * Utility composable used to quickly show a preview with a dialog.
 *
 * It shows a button, and once clicked it will show the Dialog.
 * It also checks if the preview is shown with [LocalPreviewMode] to show the dialog
 *
 * @param dialog Dialog to preview, can be used any other composable
 */
@Composable
fun DialogPreview(
    dialog: @Composable (onDismiss: () -> Unit) -> Unit
) {
    var showDialog by remember {
        mutableStateOf(false)
    }
    if (!LocalPreviewMode.current) {
        Button(onClick = { showDialog = true }) {
            Text(text = "Show dialog")
        }
    }

    // In preview mode the button is skipped and the dialog always shows, whatever showDialog
    // holds.
    if (LocalPreviewMode.current || showDialog) {
        println("Execute dialog")
        // Dismissing resets showDialog so the button can open the dialog again; in preview mode
        // the dialog stays shown.
        dialog { showDialog = false }
    }
}
