/*
 * Provides a composable that draws nothing, for empty widget slots.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

internal object MfaWidgetsEmptyLambda {
    val INSTANCE: @Composable () -> Unit
        get() = {}
}
