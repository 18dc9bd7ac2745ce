/*
 * Holds a menu entry's numeric id, title and optional icon.
 */
package com.draremex.passsystem.clean.domain.model

import android.graphics.drawable.Drawable

data class MenuItemData (
    val itemId: Int,
    val title: String,
    val icon: Drawable?
)
