/*
 * Exposes the QR code dialog's two slot contents, one empty and one showing Title, each forwarding
 * to its holder's INSTANCE.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

internal object QrCodeDialogLambdas {
    val EmptyContentLambda: @Composable () -> Unit
        get() = QrCodeDialogEmptyLambda.INSTANCE

    val ContentLambda: @Composable () -> Unit
        get() = QrCodeDialogContentLambda.INSTANCE
}
