/*
 * Describes a single day cell of the booking date header.
 */
package com.draremex.passsystem.ui.screens.booking

data class DateHeaderUiModel(
    val dayText : String, val dayNo : Int, val hasBookings : Boolean, val isToday : Boolean
)
