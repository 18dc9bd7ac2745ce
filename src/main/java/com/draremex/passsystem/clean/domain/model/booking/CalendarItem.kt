/*
 * One calendar day with a bookings flag and a selection flag that toggle() flips.
 */
package com.draremex.passsystem.clean.domain.model.booking

import org.joda.time.DateTime

data class CalendarItem(
    val date: DateTime,
    val hasBookings: Boolean = false,
    var isSelected: Boolean = false
) {
    fun toggle() {
        isSelected = !isSelected
    }
}
