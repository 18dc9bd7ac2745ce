/*
 * Document menu item whose type is fixed to DOCUMENT and which records whether its documents are
 * downloaded.
 */
package com.draremex.passsystem.shared

internal data class DocumentMenuItemModel(
    val documentsDownloaded: Boolean = false
) : MenuItemModel {
    val type: MenuItemModel.Type = MenuItemModel.Type.DOCUMENT
}
