/*
 * Pairs the date-header days with the list of booking items to show.
 */
package com.draremex.passsystem.ui.screens.booking

import java.util.ArrayList

data class BookingsUiModel(
    val header : ArrayList<DateHeaderUiModel>,
    val bookings : List<BookingListItem>
)
