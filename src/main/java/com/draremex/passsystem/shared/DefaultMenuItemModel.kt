/*
 * Menu item model that carries only its menu type, for non-document entries.
 */
package com.draremex.passsystem.shared

internal class DefaultMenuItemModel(
    val type: MenuItemModel.Type
) : MenuItemModel
