/*
 * Holds a composable lambda that does nothing but call PinConfirmScreenUIWithErrorPreview with no
 * arguments.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable

internal val pinConfirmScreenUIWithErrorPreviewLambda: @Composable () -> Unit = {
    PinConfirmScreenUIWithErrorPreview()
}
