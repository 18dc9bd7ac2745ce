/*
 * Pairs a text string with an optional color, which may be null.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.ui.graphics.Color

data class BannerText(
    val text: String,
    val color: Color?
)
