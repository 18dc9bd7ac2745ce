/*
 * Stores a composable lambda calling PinEditorOnePinPreview; invoke it only inside a composition.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

val PinEditorOnePinPreviewContent: @Composable () -> Unit = {
    PinEditorOnePinPreview()
}
