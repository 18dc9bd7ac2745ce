/*
 * Profile picture border options; by default it is hidden and 2 dp wide, with a fixed colour
 * resource.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ProfilePictureBorder(
    val colorResId: Int = 2131100696,
    val width: Dp = 2.dp,
    val show: Boolean = false,
)
