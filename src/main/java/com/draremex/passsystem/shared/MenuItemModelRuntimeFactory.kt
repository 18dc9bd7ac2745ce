/*
 * Builds the Gson runtime type adapter factory that selects the MenuItemModel subtype from the
 * "type1" JSON field.
 */
package com.draremex.passsystem.shared

import com.draremex.passsystem.shared.google.gson.typeadapters.RuntimeTypeAdapterFactory

internal object MenuItemModelRuntimeFactory {

    /**
     * "doc" maps to DocumentMenuItemModel; "other", taken from CALL, maps to DefaultMenuItemModel
     * for every shared label.
     */
    fun create(): RuntimeTypeAdapterFactory<MenuItemModel> {
        // Name of the JSON field that distinguishes the subtypes.
        return RuntimeTypeAdapterFactory.of(MenuItemModel::class.java, "type1")
            .registerSubtype(DefaultMenuItemModel::class.java, MenuItemModel.Type.CALL.deserializedName)
            .registerSubtype(DocumentMenuItemModel::class.java, MenuItemModel.Type.DOCUMENT.deserializedName)
    }
}
