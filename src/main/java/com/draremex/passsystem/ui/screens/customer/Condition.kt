/*
 * Condition pairs a condition type with a string value and a bid, and is Parcelable so it can be
 * passed in bundles. ConditionType is a sealed set of five data objects; each fixes the label
 * string, an optional icon, the text, background and border colours used to draw it, and an
 * isActive flag. OTHER carries -1 where the others give a label and a text colour resource.
 * toLabel returns toString, which for a data object is its simple name, such as "HighRisk".
 */
package com.draremex.passsystem.ui.screens.customer

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draremex.passsystem.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class Condition(
    val type: ConditionType,
    val value: String,
    val bid: String,
) : Parcelable {

    /**
     * The properties are open vals passed in by each subtype, so every object is a fixed constant
     * and parcels as the same singleton.
     */
    sealed class ConditionType(
        @StringRes open val labelRes: Int,
        @DrawableRes open val iconRes: Int?,
        @ColorRes open val textColorRes: Int,
        @ColorRes open val backgroundColorRes: Int,
        @ColorRes open val borderColorRes: Int,
        open val isActive: Boolean,
    ) : Parcelable {

        @Parcelize
        data object ALLERGIES : ConditionType(
            labelRes = R.string.allergies,
            iconRes = R.drawable.ic_patient_allergy,
            textColorRes = R.color.text_primary,
            backgroundColorRes = R.color.gray_100,
            borderColorRes = R.color.gray_100,
            isActive = true,
        )

        @Parcelize
        data object DNACPR : ConditionType(
            labelRes = R.string.dnacpr,
            iconRes = R.drawable.ic_patient_dnacpr,
            textColorRes = R.color.text_primary,
            backgroundColorRes = R.color.gray_100,
            borderColorRes = R.color.gray_100,
            isActive = true,
        )

        @Parcelize
        data object DOLS : ConditionType(
            labelRes = R.string.dols,
            iconRes = R.drawable.ic_patient_dols,
            textColorRes = R.color.text_primary,
            backgroundColorRes = R.color.gray_100,
            borderColorRes = R.color.gray_100,
            isActive = true,
        )

        /**
         * This is the only type with no icon, and it draws red text inside a text_primary border.
         */
        @Parcelize
        data object HighRisk : ConditionType(
            labelRes = R.string.high_risk,
            iconRes = null,
            textColorRes = R.color.error_900,
            backgroundColorRes = R.color.gray_100,
            borderColorRes = R.color.text_primary,
            isActive = false,
        )

        /**
         * Label and text colour are -1 here, and OTHER is drawn as a filled block in text_primary.
         */
        @Parcelize
        data object OTHER : ConditionType(
            labelRes = -1,
            iconRes = R.drawable.ic_other,
            textColorRes = -1,
            backgroundColorRes = R.color.text_primary,
            borderColorRes = R.color.text_primary,
            isActive = false,
        )
    }
}

/** The type's name, as logged for analytics. */
fun Condition.ConditionType.toLabel(): String = toString()
