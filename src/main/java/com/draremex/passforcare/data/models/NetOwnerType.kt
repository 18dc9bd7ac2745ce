package com.draremex.passforcare.data.models

import android.annotation.SuppressLint
import java.util.Locale

/**
 * Lowercasing uses Locale.ROOT, so names do not change with the device locale.
 */
@SuppressLint("DefaultLocale")
enum class NetOwnerType(
    // A lower case string that represent the item type in singular number
    val singularName: String,
    // A lower case string that represent the item type in plural number
    val pluralName: String,

) {
    // A member that represents the customer owner type
    CUSTOMER("customer", "customers"),

    // A member that represents the careworker owner type
    CAREWORKER("careworker", "careworkers");

    /** The lower case form of this enum member's name, used as its serialised name.*/
    val serializedName = name.lowercase(Locale.ROOT)

    companion object {
        /** Maps a serialised, singular or plural name to a type; anything unknown becomes CUSTOMER.*/
        fun parse(string: String): NetOwnerType {
            // Input is lowercased first, so "Careworkers" matches. An empty, unknown or misspelt
            // value quietly becomes CUSTOMER and never throws.
            return when (string.lowercase(Locale.ROOT)) {
                // serializedName and singularName are equal for both members, but all three forms
                // are checked so parse stays correct if they ever differ.
                CAREWORKER.serializedName,
                CAREWORKER.pluralName,
                CAREWORKER.singularName -> CAREWORKER

                else -> CUSTOMER
            }
        }
    }
}
