/*
 * Holds a chosen booking's position as a date-header index plus a booking index.
 */
package com.draremex.passsystem.ui.screens.booking

data class BookingSelection(
    val dateHeaderIndex: Int,
    val bookingIndex: Int
) {
    override fun toString(): String =
        "Selected(dateHeaderIndex=$dateHeaderIndex, bookingIndex=$bookingIndex)"
}
