package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity

@Suppress("ClassName")
class BookingItem(
    val fragment: MediaPlayerFragment
) : (String?, String?, String?, String, String) -> Unit {
    override fun invoke(
        visitId: String?,
        source: String?,
        sourceId: String?,
        customerBid: String,
        customerName: String
    ) {
        (fragment.activity as? BaseActivity<*>)?.navigateTo(
            CustomerViewActivity::class.java,
            MediaPlayerIntentExtras(
                visitId = visitId,
                bookingSource = source,
                bookingSourceId = sourceId,
                bid = customerBid,
                customerName = customerName
            )
        )
    }
}
