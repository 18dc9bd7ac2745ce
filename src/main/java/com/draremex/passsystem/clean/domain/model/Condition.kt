/*
 * Holds a parcelable condition with a type, a text value defaulting to empty, and a bid; each type
 * carries a title, icon and highlight flag.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draremex.passforcare.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class Condition (
    val type: Type,
    val value: String = "",
    val bid: String) : Parcelable {

    enum class Type(
        @StringRes val title: Int,
        @DrawableRes val image: Int,
        val highlighted: Boolean) {
        DNRCPR(R.string.dnacpr, R.drawable.ic_glyphs_dnacpr, true),
        DOLS(R.string.dols, R.drawable.ic_glyphs_dlos, true),
        ALLERGIES(R.string.customer_allergies, R.drawable.ic_glyphs_allergy, true),
        /**
         * OTHER uses -1 instead of a string resource and is the only type not highlighted.
         */
        OTHER(-1, R.drawable.weather_sunny, false);
    }
}
