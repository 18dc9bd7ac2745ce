/*
 * Gathers the verify-code screen's slot contents in one object, each getter forwarding on every
 * read to the INSTANCE of its holder object.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object MfaVerifyCodeLambdas {

    val EmptyContentLambda: @Composable () -> Unit
        get() = MfaVerifyCodeEmptyLambda.INSTANCE

    /**
     * Resend and Verify have RowScope receivers, so they fit Row-scoped slots such as a button's
     * content.
     */
    val ResendButtonLambda: @Composable RowScope.() -> Unit
        get() = MfaVerifyCodeResendButtonLambda.INSTANCE

    val VerifyButtonLambda: @Composable RowScope.() -> Unit
        get() = MfaVerifyCodeVerifyButtonLambda.INSTANCE

    val CheckIconLambda: @Composable () -> Unit
        get() = MfaVerifyCodeCheckIconLambda.INSTANCE
}
