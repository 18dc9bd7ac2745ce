/*
 * Holds the callback fired to view a customer, with optional linked visit and booking.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

class ViewCustomerListener {

    interface OnClickListener {
        fun onClick(customerBid: String, customerName: String, linkedVisitId: String?,bookingId: Long?)
    }
}
