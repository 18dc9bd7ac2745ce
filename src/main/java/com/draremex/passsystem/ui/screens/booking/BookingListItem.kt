package com.draremex.passsystem.ui.screens.booking

import org.joda.time.DateTime

/**
 * getDate may return null, and such items never match a clicked date header.
 */
interface BookingListItem {
    val start: DateTime
    val isDateHeader: Boolean
    val date: BookingUiModel.BookingDate?
    val status: BookingUiModel.Status

    /** The list key of this row; unique within the bookings list. */
    fun foreignKey(): String
}
