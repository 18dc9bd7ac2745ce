/*
 * Sealed menu item model whose nested Type enum pairs each menu entry's string resource with the
 * label used to pick its subtype when deserializing.
 */
package com.draremex.passsystem.shared

import androidx.annotation.StringRes

import com.draremex.passsystem.R

sealed interface MenuItemModel {

    /**
     * deserializedName is the label used to deserialize the model's subtype.
     */

    enum class Type(
        @StringRes val displayName: Int,
        val deserializedName: String
    ) {
        DOCUMENT(R.string.menu_item_document, "doc"),
        /**
         * EMAIL, MESSAGE and CALL share the label "other", so all three decode to the same
         * subtype.
         */
        EMAIL(R.string.menu_item_email, "other"),
        MESSAGE(R.string.menu_item_message, "other"),
        CALL(R.string.menu_item_call, "other")
    }
}
