/*
 * Keeps PinEditorFourPinsPreview in a composable lambda value that is visible only inside this
 * module.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

internal val pinEditorFourPinsPreviewContent: @Composable () -> Unit = @Composable {
   PinEditorFourPinsPreview()
}
