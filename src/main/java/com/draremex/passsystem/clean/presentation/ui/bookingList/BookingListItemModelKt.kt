/*
 * Treats a booking as today's when it starts today, or starts yesterday and ends today.
 */
@file:JvmName("BookingListItemModelKt")

package com.draremex.passsystem.clean.presentation.ui.bookingList

import com.draremex.passsystem.clean.utils.isToday
import com.draremex.passsystem.clean.utils.isYesterday

fun BookingListItemModel.plannedForToday(): Boolean {
    return start.isToday() || start.isYesterday() && end.isToday()
}
