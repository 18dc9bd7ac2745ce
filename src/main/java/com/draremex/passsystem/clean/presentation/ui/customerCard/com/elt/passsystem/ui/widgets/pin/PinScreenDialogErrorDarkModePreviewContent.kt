/*
 * Stores a parameterless composable lambda calling PinScreenDialogErrorDarkModePreview; invoke it
 * within composition.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

val PinScreenDialogErrorDarkModePreviewContent: @Composable () -> Unit = {
    PinScreenDialogErrorDarkModePreview()
}
