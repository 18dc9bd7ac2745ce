/*
 * Supplies dialog content that draws only the Title composable, called without arguments.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

internal object QrCodeDialogContentLambda {
    val INSTANCE: @Composable () -> Unit
        get() = @Composable {
            Title()
        }
}
