/*
 * Pairs an optional vector icon with an optional tint color; either may be null.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class BannerIcons(
    val leftIcon: ImageVector?,
    val leftIconTint: Color?
)
