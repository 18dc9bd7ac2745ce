/*
 * Invoking an instance opens the customer view screen at a given menu item. It builds the intent
 * with CustomerViewActivity.newIntentToMenu and passes it to fragment.start. MediaPlayerContent
 * keeps one instance per fragment.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem

class MediaPlayerMenuLauncher(
    val fragment: MediaPlayerFragment
) : (String, CustomerDetailsMenuItem, String?, String?) -> Unit {

    override fun invoke(
        customerBid: String,
        menuItem: CustomerDetailsMenuItem,
        bookingSource: String?,
        bookingSourceId: String?
    ) {
        // requireActivity throws if the fragment is not attached, so this must only be invoked
        // while it is attached.
        fragment.start(
            CustomerViewActivity.newIntentToMenu(
                fragment.requireActivity(),
                customerBid,
                bookingSource,
                bookingSourceId,
                null,
                menuItem
            )
        )
    }
}
