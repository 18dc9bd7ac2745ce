/*
 * Invoking an instance with an Intent writes the five booking and customer values as string extras
 * under fixed "arg" keys.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import android.content.Intent

class MediaPlayerIntentExtras(
    val bookingSource: String?,
    val bookingSourceId: String?,
    val visitId: String?,
    val customerBid: String,
    val customerName: String
) : (Intent) -> Unit {
    /**
     * The nullable values are written even when null, so their keys are still present in the
     * extras.
     */
    override fun invoke(extras: Intent) {
        extras.putExtra("argBookingSource", bookingSource)
        extras.putExtra("argBookingSourceId", bookingSourceId)
        extras.putExtra("argVisitId", visitId)
        extras.putExtra("argCustomerBid", customerBid)
        extras.putExtra("argCustomerName", customerName)
    }
}
