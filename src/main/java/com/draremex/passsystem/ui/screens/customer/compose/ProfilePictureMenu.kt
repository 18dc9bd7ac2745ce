/*
 * Profile picture menu options; by default it is hidden and 14 dp, has no icon and zero unread
 * communications, and uses fixed colour resources.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ProfilePictureMenu(
    val iconResId: Int? = null,
    val size: Dp = 14.dp,
    val show: Boolean = false,
    val backgroundColorResId: Int = 2131100678,
    val borderColorResId: Int? = 2131100674,
    val unReadCommunicationsCount: Int = 0,
)
