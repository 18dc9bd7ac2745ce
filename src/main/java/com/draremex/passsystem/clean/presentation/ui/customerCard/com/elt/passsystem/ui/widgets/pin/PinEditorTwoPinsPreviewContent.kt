/*
 * Stores a composable lambda calling PinEditorTwoPinsPreview; invoke it only inside a composition.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

val PinEditorTwoPinsPreviewContent: @Composable () -> Unit = {
    PinEditorTwoPinsPreview()
}
