/*
 * Provides a composable that draws nothing, for an empty dialog slot.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

internal object QrCodeDialogEmptyLambda {
    val INSTANCE: @Composable () -> Unit
        get() = {}
}
