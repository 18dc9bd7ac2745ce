/*
 * Holds a no-argument composable lambda that only calls PinEnterScreenUIDefaultPreview.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable

internal val pinEnterScreenUIDefaultPreviewLambda: @Composable () -> Unit = {
    PinEnterScreenUIDefaultPreview()
}
