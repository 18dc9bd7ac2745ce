package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.visit.compose

import android.content.Context
import android.content.Intent

import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity

/**
 * Must match the fully qualified name of CustomerViewActivity; this string is not updated if the
 * class is renamed or moved.
 */
const val customerViewActivity = "com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity"

/**
 * Builds an [Intent] for launching [CustomerViewActivity] with its extras.
 *
 * @param bookingSource The source of the booking; the extra is only added when not null
 * @param bookingSourceId The ID of the booking source; the extra is only added when not null
 * @param customerId The customer ID, defaults to null
 * @return An [Intent] configured for the [CustomerViewActivity]
 */
fun Context.newIntentToCustomerViewActivity(bookingSource: String?,
                                            bookingSourceId: String?,
                                            customerId: String? = null
): Intent {
    return Intent(
        this,
        CustomerViewActivity::class.java
    ).apply {
        // Unlike the two extras below, this key is always added, so a null customerId still shows
        // up as a present key with a null value.
        putExtra("argCustomerBid", customerId)
        if (bookingSource != null) {
            putExtra("argBookingSource", bookingSource)
        }
        if (bookingSourceId != null) {
            putExtra("argBookingSourceId", bookingSourceId)
        }
        // If CustomerViewActivity is already in the task, the activities above it are finished
        // rather than a second copy being stacked.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
