package com.draremex.passsystem.ui.screens.customer.details.screens.view_details

import android.content.Intent
import androidx.annotation.DrawableRes

/** One titled, expandable section of the customer details screen. */
data class CustomerDetailGroup(
    val title: String,
    val rows: List<CustomerDetailRow>,
)

/**
 * One line of a details section: an optional icon and its text. Only a clickable row with an
 * intent opens something when tapped.
 */
data class CustomerDetailRow(
    @DrawableRes val iconRes: Int?,
    val text: String,
    val isNumber: Boolean = false,
    val clickable: Boolean = false,
    val intent: Intent? = null,
)
