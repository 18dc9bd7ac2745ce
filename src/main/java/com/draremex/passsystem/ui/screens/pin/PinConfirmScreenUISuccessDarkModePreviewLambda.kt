/*
 * Stores a no-argument composable lambda whose sole step is calling
 * PinConfirmScreenUISuccessDarkModePreview.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable

internal val pinConfirmScreenUISuccessDarkModePreviewLambda: @Composable () -> Unit = {
    PinConfirmScreenUISuccessDarkModePreview()
}
