/*
 * Provides a composable that draws nothing, for slots left empty.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

internal object MfaVerifyCodeEmptyLambda {
    val INSTANCE: @Composable () -> Unit
        get() = {}
}
