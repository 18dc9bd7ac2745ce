/*
 * Wraps a visit-information state and an index into a c whose content lambda draws
 * BookingsLandscape with that state.
 */
package com.draremex.passsystem.ui.screens.booking

object BookingsLandscapePreview :
    (Int, VisitInformationState) -> com.airbnb.android.showkase.models.c {
    override fun invoke(
        index: Int,
        previewParam: VisitInformationState,
    ): com.airbnb.android.showkase.models.c {
        // Appending the index keeps each key distinct; index 3, for example, gives a key ending in
        // "_null_3".
        return com.airbnb.android.showkase.models.c(
            "com.draremex.passsystem.ui.screens.booking_null_Bookings_Bookingslandscape_0_null_" + index,
            "Bookings",
            "Bookings landscape",
            { BookingsLandscape(previewParam) },
        )
    }
}
