/*
 * Wraps PinEnterScreenUIWrongPinPreview in a composable lambda value that calls it with no
 * arguments.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable

internal val pinEnterScreenUIWrongPinPreviewLambda: @Composable () -> Unit = {
    PinEnterScreenUIWrongPinPreview()
}
