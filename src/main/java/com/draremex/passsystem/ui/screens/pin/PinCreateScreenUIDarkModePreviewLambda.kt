/*
 * Wraps PinCreateScreenUIDarkModePreview in a composable lambda; that function is imported from
 * the widgets package, not this one.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.widgets.PinCreateScreenUIDarkModePreview

internal val pinCreateScreenUIDarkModePreviewLambda: @Composable () -> Unit = {
    PinCreateScreenUIDarkModePreview()
}
