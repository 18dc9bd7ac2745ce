/*
 * Lists the customer status filter options, each pairing a position with a title string resource
 * and a dot icon drawable.
 */
package com.draremex.passsystem.ui.screens.customer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draremex.passsystem.R

enum class StatusType(
    val position: Int,
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int
) {
    /**
     * Positions follow declaration order, 0 through 3, so position equals ordinal.
     */
    ACTIVE(0, R.string.tool_filter_status_active, R.drawable.icon_dot_green),
    INACTIVE(1, R.string.tool_filter_status_inactive, R.drawable.icon_dot),
    ASSESSMENT(2, R.string.tool_filter_status_assessment, R.drawable.icon_dot_orange),
    ALL_CUSTOMERS(3, R.string.tool_filter_status_all_customers, R.drawable.icon_dot_blue)
}
