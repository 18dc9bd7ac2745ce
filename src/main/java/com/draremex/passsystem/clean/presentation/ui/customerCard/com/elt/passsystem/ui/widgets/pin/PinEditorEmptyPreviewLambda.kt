/*
 * Exposes PinEditorEmptyPreview as an internal composable lambda value, for places that expect a
 * composable function type.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

internal val pinEditorEmptyPreviewContent: @Composable () -> Unit = @Composable {
   PinEditorEmptyPreview()
}
