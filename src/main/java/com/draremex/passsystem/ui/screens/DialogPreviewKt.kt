/*
 * Lets a preview show a dialog. When LocalDialogVisible is true the dialog is drawn at once;
 * otherwise a button opens it, and the callback passed to the dialog closes it again.
 */
package com.draremex.passsystem.ui.screens

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

val LocalDialogVisible = compositionLocalOf { true }

@Composable
fun DialogPreview(dialog: @Composable (showDialog: () -> Unit) -> Unit) {
    val dialogState = remember { mutableStateOf(false) }
    if (!LocalDialogVisible.current) {
        Button(onClick = { dialogState.value = true }) {
            Text("Dialog")
        }
    }

    // While LocalDialogVisible is true the dialog stays drawn, even after the dismiss callback
    // clears the flag.
    if (LocalDialogVisible.current || dialogState.value) {
        println("Execute dialog")
        dialog { dialogState.value = false }
    }
}
