/*
 * Draws the literal text 0 across the full available width, using the shared centeredTextStyle.
 */
package com.draremex.passsystem.ui.screens.ppe.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ZeroTextComposable() {
    Text(text = "0", modifier = Modifier.fillMaxWidth(), style = centeredTextStyle)
}
