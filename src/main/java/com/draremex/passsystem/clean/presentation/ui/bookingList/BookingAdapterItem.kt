package com.draremex.passsystem.clean.presentation.ui.bookingList

/**
 * A row of the bookings list.
 */
interface BookingAdapterItem
