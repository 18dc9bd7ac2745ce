/*
 * Describes how a badge is drawn as a sealed hierarchy; its Number variant carries a count plus
 * display settings, all defaulted except itemCount.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class BadgeStyle {

    data class Number(
        val itemCount: Int,
        val maxItemCount: Int = 99,
        val textSize: Dp = 9.dp,
        val badgeColor: Color = Color.Red,
        val badgeTextColor: Color = Color.White,
        val backgroundColor: Color = Color.Transparent
    ) : BadgeStyle()
}
