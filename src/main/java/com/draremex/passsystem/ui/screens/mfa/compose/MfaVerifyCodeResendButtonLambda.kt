/*
 * Supplies the Row-scoped Resend label, styled with resendTextStyle but coloured with a fixed ARGB
 * value.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object MfaVerifyCodeResendButtonLambda {
    val INSTANCE: @Composable RowScope.() -> Unit
        get() = @Composable {
            // An explicit color takes precedence over any colour set in resendTextStyle.
            Text(
                text = "Resend",
                color = Color(0xFF6D1B98),
                style = resendTextStyle,
            )
        }
}
