/*
 * Lists the customer tag filter options, each with a position and a title string resource.
 */
package com.draremex.passsystem.ui.screens.customer

import androidx.annotation.StringRes
import com.draremex.passsystem.R

enum class TagType(
    val position: Int,
    @StringRes val titleId: Int
) {
    DNRCPR(0, R.string.tool_filter_tag_dnr_cpr),
    DOLS(1, R.string.tool_filter_tag_dols),
    ALLERGIES(2, R.string.tool_filter_tag_allergies),
    ALL(3, R.string.tool_filter_tag_all),
    ;

    /**
     * Every tag shows the same chevron icon.
     */
    val iconId: Int = R.drawable.icon_chevron_down
}
