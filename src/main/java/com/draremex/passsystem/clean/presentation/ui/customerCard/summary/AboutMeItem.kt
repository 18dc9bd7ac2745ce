/*
 * Lists the entries, each with its label string and a length cap (10000 unless given). The view
 * holder applies the cap as an input filter on the value field.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

import androidx.annotation.StringRes
import com.draremex.passsystem.R

enum class AboutMeItem(
    @StringRes val display: Int,
    val maxFieldSize: Int = 10000,
) {
    IMPORTANT_TO_ME(R.string.important_to_me),
    IMPORTANT_PEOPLE(R.string.important_people),
    COMMUNICATION(R.string.communication),
    WELLNESS(R.string.wellness),
    DO_AND_DONT(R.string.do_and_dont),
    HOW_TO_SUPPORT(R.string.how_to_support),
    WORTH_KNOWING(R.string.worth_knowing),
    SUMMARY(R.string.summary, 65535),
    DATE(R.string.date),
    SUPPORTED_BY(R.string.supported_by, 50),
}
