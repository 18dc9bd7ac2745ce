package com.draremex.passsystem.ui.screens.customer.details.screens.view_details

import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes

/** One titled, expandable section of the customer details screen. */
data class CustomerDetailGroup(
    val title: String,
    val rows: List<CustomerDetailRow>,
)

/**
 * One line of a details section: an optional icon and its text. Only a clickable row with an
 * intent opens something when tapped: a number row opens the dialer with it.
 */
data class CustomerDetailRow(
    @DrawableRes val iconRes: Int?,
    val text: String,
    val isNumber: Boolean = false,
    val clickable: Boolean = isNumber,
    val intent: Intent? = if (isNumber) Intent(Intent.ACTION_DIAL, Uri.parse("tel:$text")) else null,
)
