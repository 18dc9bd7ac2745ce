/*
 * Holds one shared composable lambda that draws the Material filled check icon.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object MfaCheckIcon {
    val instance: @Composable () -> Unit = {

        Icon(Icons.Default.Check, contentDescription = null, tint = Color(0xFF21A621))
    }
}
