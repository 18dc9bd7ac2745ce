/*
 * Private composable that only calls PinScreenDialogSuccessDarkModePreview, passing nothing and
 * adding no layout.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

@Composable
private fun PinScreenDialogSuccessDarkModePreviewLambda() {
    PinScreenDialogSuccessDarkModePreview()
}
