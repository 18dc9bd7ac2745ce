/*
 * Exposes timeWarningDialogPreview through a parameterless composable function.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.runtime.Composable

@Composable
fun TimeWarningDialogPreviewLambda() {
    timeWarningDialogPreview()
}
