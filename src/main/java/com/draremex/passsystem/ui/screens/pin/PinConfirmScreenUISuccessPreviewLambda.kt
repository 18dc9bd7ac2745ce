/*
 * Keeps PinConfirmScreenUISuccessPreview behind a composable lambda value that invokes it without
 * arguments.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable

internal val pinConfirmScreenUISuccessPreviewLambda: @Composable () -> Unit = {
    PinConfirmScreenUISuccessPreview()
}
