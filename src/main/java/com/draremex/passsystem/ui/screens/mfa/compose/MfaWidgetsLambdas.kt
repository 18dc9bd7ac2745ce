/*
 * Exposes the empty widget slot, forwarding each read to MfaWidgetsEmptyLambda.INSTANCE.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

internal object MfaWidgetsLambdas {
    val EmptyContentLambda: @Composable () -> Unit
        get() = MfaWidgetsEmptyLambda.INSTANCE
}
