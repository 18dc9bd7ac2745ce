/*
 * Maps medication form names to enum constants, each paired with a drawable icon. OTHER is the
 * fallback for any name that has no match.
 */
package com.draremex.passsystem.clean.domain.model

import androidx.annotation.DrawableRes
import com.draremex.passsystem.R

enum class TaskMedicationForm(
    val value: String,
    @DrawableRes val icon: Int
) {
    CAPSULE("Capsule", R.drawable.ic_capsule),
    CREAM("Cream", R.drawable.ic_cream),
    DRINK("Drink", R.drawable.ic_drink),
    LIQUID("Liquid", R.drawable.ic_liquid),
    PATCH("Patch", R.drawable.ic_patch),
    POWDER("Powder", R.drawable.ic_powder),
    SYRUP("Syrup", R.drawable.ic_syrup),
    TABLET("Tablet", R.drawable.ic_tablets),
    VAPOUR("Vapour", R.drawable.ic_vapour),
    OTHER("Other", R.drawable.ic_other);

    companion object {
        /**
         * Compares value exactly and case-sensitively, so null, "capsule" or any unlisted text
         * returns OTHER.
         */
        fun map(value: String?): TaskMedicationForm {
            return values().find { it.value == value } ?: OTHER
        }
    }
}
