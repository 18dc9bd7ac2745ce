package com.draremex.passsystem.clean.presentation.ui.bookingList

/**
 * A row of the bookings list.
 */
interface BookingAdapterItem {
    val groupTitle: String?
    var isLastOneInGroup: Boolean
    var isFirstOneInGroup: Boolean
    var isCurrent: Boolean
}
