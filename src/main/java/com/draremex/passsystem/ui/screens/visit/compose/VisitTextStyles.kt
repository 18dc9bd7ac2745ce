/*
 * Defines two fixed text styles for visit screens that share the app font family and a 24 sp line
 * height: a heavy 18 sp title and a light 16 sp body.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults

object VisitTextStyles {
    val titleStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 24.sp
    )
    /**
     * Because it shares the title's 24 sp line height, a 16 sp body line takes up the same
     * vertical space as a title line.
     */
    val bodyStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 24.sp
    )
}
