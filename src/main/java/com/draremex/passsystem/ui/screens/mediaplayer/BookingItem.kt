/*
 * Serves as a five-argument callback that takes the booking source, source id, visit id, customer
 * bid and customer name, and opens the customer view screen through the fragment's host activity.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity

@Suppress("ClassName")
class BookingItem(
    val fragment: MediaPlayerFragment
) : (String?, String?, String?, String, String) -> Unit {
    /**
     * Nothing happens when the fragment's activity is null or is not a BaseActivity, because the
     * safe cast yields null.
     */
    override fun invoke(
        source: String?,
        sourceId: String?,
        visitId: String?,
        customerBid: String,
        customerName: String
    ) {
        (fragment.activity as? BaseActivity)?.navigateTo(
            CustomerViewActivity::class.java,
            MediaPlayerIntentExtras(
                visitId = visitId,
                bookingSource = source,
                bookingSourceId = sourceId,
                customerBid = customerBid,
                customerName = customerName
            )
        )
    }
}
