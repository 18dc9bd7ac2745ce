/*
 * Two composable lambdas for a QR code dialog: the preview draws nothing, and the title renders
 * Title().
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

internal val qrCodeDialogPreview: @Composable () -> Unit = {
}

internal val qrCodeDialogTitle: @Composable () -> Unit = {
    Title()
}
