/*
 * Private composable that only calls PinScreenDialogSuccessPreview, adding no parameters or
 * layout.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

@Composable
private fun PinScreenDialogSuccessPreviewLambda() {
    PinScreenDialogSuccessPreview()
}
