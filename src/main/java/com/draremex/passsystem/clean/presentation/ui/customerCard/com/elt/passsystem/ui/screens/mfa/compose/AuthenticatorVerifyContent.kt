/*
 * Draws one check icon with a fixed ARGB tint rather than a theme colour. The icon has no content
 * description, so it carries no accessibility label.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val authenticatorVerifyContent: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = null,
        tint = Color(0xFF21A621)
    )
}
