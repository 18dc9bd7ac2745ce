/*
 * Stores a composable lambda calling PinEditorThreePinsPreview; invoke it only inside a
 * composition.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

val PinEditorThreePinsPreviewContent: @Composable () -> Unit = {
    PinEditorThreePinsPreview()
}
