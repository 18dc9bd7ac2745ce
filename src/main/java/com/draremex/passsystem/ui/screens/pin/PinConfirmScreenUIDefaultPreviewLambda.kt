/*
 * Holds a composable lambda whose only step is calling PinConfirmScreenUIDefaultPreview with no
 * arguments.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable

internal val pinConfirmScreenUIDefaultPreviewLambda: @Composable () -> Unit = {
    PinConfirmScreenUIDefaultPreview()
}
