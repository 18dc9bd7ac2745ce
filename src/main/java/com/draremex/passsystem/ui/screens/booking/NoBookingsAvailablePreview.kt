/*
 * Turns a list of bookings and an index into a c whose content lambda renders NoBookingsAvailable
 * with that list.
 */
package com.draremex.passsystem.ui.screens.booking

object NoBookingsAvailablePreview :
    (Int, List<Booking>) -> com.airbnb.android.showkase.models.c {
    override fun invoke(index: Int, previewParam: List<Booking>): com.airbnb.android.showkase.models.c {
        // The list is passed on unchanged; the index only makes the key string unique.
        return com.airbnb.android.showkase.models.c(
            "com.draremex.passsystem.ui.screens.booking_null_Bookings_Nobookingsavailable_0_null_" + index,
            "Bookings",
            "No bookings available",
            { NoBookingsAvailable(previewParam) },
        )
    }
}
