/*
 * Supplies a composable drawing the Material check icon with a fixed ARGB tint, exposed through
 * MfaVerifyCodeLambdas.CheckIconLambda.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object MfaVerifyCodeCheckIconLambda {
    val INSTANCE: @Composable () -> Unit
        get() = @Composable {
            // A null contentDescription makes accessibility services skip the icon, and the tint
            // ignores the theme.
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                tint = Color(0xFF21A621),
            )
        }
}
