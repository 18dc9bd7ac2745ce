package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

// Button content for the error dialog: a text button that runs onDismiss.
internal fun errorDialogConfirmButton(onDismiss: () -> Unit, text: String): @Composable () -> Unit = {
    TextButton(onClick = { onDismiss() }) {
        // The label comes from the caller; a tap only runs onDismiss.
        Text(text)
    }
}
