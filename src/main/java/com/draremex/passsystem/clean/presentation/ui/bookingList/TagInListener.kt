/*
 * Holds the callback fired to tag in on a booking, with its co-workers, customer details and
 * optional linked visit.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker

class TagInListener {

    interface OnClickListener {
        fun onClick(bookingId: Long, otherCareWorker: List<OtherCareWorker>?, bid: String, time: String, customerName: String, linkedVisitId: String?)
    }
}
