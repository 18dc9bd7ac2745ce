/*
 * Draws a person's initials centered on a filled background. Size and shape come from the caller's
 * modifier, and the font size is set on each call.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults

@Composable
fun InitialsView(
    initials: String,
    modifier: Modifier,
    fontSize: TextUnit,
    color: Color = Color(0xFF8A7EA4),
    backgroundColor: Color = Color(0xFFC3BED1)
) {
    // An empty string returns before the Box is built, so neither the text nor the background is
    // drawn.
    if (initials.isEmpty()) return
    Box(modifier = modifier.background(backgroundColor), contentAlignment = Alignment.Center) {
        // Only the font size changes per call; weight, family and line height come from the shared
        // style below.
        val style = textStyle.copy(fontSize = fontSize)
        Text(text = initials, color = color, textAlign = TextAlign.Center, style = style)
    }
}

/**
 * Holds no font size or color, because InitialsView supplies both on each call.
 */
private val textStyle = TextStyle(
    fontWeight = FontWeight.W800,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 24.sp,
)
