/*
 * Stores a composable lambda calling PinScreenDialogErrorPreview; invoke it only inside a
 * composition.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

val PinScreenDialogErrorPreviewContent: @Composable () -> Unit = {
    PinScreenDialogErrorPreview()
}
