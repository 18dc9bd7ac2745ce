/*
 * Stores a composable lambda that calls PinCreateScreenUIPreview, which is imported from the
 * widgets package.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.widgets.PinCreateScreenUIPreview

internal val pinCreateScreenUIPreviewLambda: @Composable () -> Unit = {
    PinCreateScreenUIPreview()
}
