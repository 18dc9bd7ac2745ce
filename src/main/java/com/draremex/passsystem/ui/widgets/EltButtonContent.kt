/*
 * Stores an optional icon resource, a label and a text-colour choice, and draws them when invoked
 * with the RowScope of the Row that hosts it. The icon, when present, is fixed at 24dp.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.weltaLia.compose.WeltaLiaTextStyles

// Row content of EltButton: an optional icon followed by a centered label.
class EltButtonContent(val iconResId: Int?, val useWhiteText: Boolean, val label: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        iconResId?.let {
            Icon(
                painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

        Text(
            modifier = with(scope) { Modifier.weight(1f) },
            text = label,
            color = if (useWhiteText) Color.White else ColorPalette.ocean,
            style = WeltaLiaTextStyles.buttonWhiteStyle,
            textAlign = TextAlign.Center
        )
    }
}
