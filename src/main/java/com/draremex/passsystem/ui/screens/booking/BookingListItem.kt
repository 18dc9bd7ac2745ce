package com.draremex.passsystem.ui.screens.booking

import org.joda.time.DateTime

/**
 * getDate may return null, and such items never match a clicked date header.
 */
interface BookingListItem {
    fun getStart(): DateTime
    fun isDateHeader(): Boolean
    fun getDate(): BookingUiModel.BookingDate?
    fun getStatus(): BookingUiModel.Status
}
