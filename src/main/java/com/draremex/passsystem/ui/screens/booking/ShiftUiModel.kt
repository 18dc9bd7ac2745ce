/*
 * A bookings-list item for a shift boundary, keyed by its start-or-not flag and start time.
 */
package com.draremex.passsystem.ui.screens.booking

import org.joda.time.DateTime

data class ShiftUiModel(
    val title: String,
    val time: String,
    val isStartOfShift: Boolean,
    override val date: BookingUiModel.BookingDate?,
    override val start: DateTime,
    val end: DateTime,
    override val status: BookingUiModel.Status,
    val hasTodaySeparator: Boolean
) : BookingListItem {
    override val isDateHeader: Boolean get() = hasTodaySeparator

    /**
     * For example, a start row at 1000 ms gives "shift-true-1000".
     */
    override fun foreignKey(): String = "shift-$isStartOfShift-${start.millis}"
}
