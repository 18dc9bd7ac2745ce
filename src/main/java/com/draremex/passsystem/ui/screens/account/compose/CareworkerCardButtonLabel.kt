/*
 * Holds a button label string and draws it as centred white text in the app font family, weight
 * 600, at 16sp. Because invoke is a RowScope extension operator, the label can be called directly
 * inside a Row-scoped content block, for example label() inside a button's content.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import app.theme.AppTypographyDefaults

class CareworkerCardButtonLabel(private val label: String) {
    /**
     * Being an extension on RowScope, invoke can only be called where a RowScope receiver is in
     * scope. It accepts no modifier.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = label,
            textAlign = TextAlign.Center,
            color = colorResource(R.color.white),
            style = TextStyle(
                fontFamily = AppTypographyDefaults.fontFamily,
                fontWeight = FontWeight.W600,
                fontSize = 16.sp,
            )
        )
    }
}
