package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable

/**
 * Stored as a top-level value, so one lambda instance is reused on every access.
 */
internal val pinCreateScreenUIDarkModePreviewLambda: @Composable () -> Unit = {
    PinCreateScreenUIDarkModePreview()
}
