/*
 * Supplies the Row-scoped Verify label, a plain Text with padding and the default style.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MfaVerifyCodeVerifyButtonLambda {
    val INSTANCE: @Composable RowScope.() -> Unit
        get() = @Composable {
            // The padding sits on the Text, adding 24dp on each side and 4dp above and below
            // inside the containing row.
            Text(
                text = "Verify",
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp)
            )
        }
}
