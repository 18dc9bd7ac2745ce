/*
 * Builds a c for a BottomSheetAction.BookingDetails value, labelled "Bottom sheet", whose lambda
 * draws NonContactBookingDetailsModalSheetContentPreview with that value.
 */
package com.draremex.passsystem.ui.screens.booking

import com.draremex.passsystem.ui.screens.BottomSheetAction

object NonContactBookingDetailsBottomSheetPreview :
    (Int, BottomSheetAction.BookingDetails) -> com.airbnb.android.showkase.models.c {
    override fun invoke(
        index: Int, previewParam: BottomSheetAction.BookingDetails
    ): com.airbnb.android.showkase.models.c {
        // The key uses a "Bottomsheet" segment in place of "Bookings", to match the label. Index 0
        // gives a key ending in "_null_0".
        return com.airbnb.android.showkase.models.c(
            "com.draremex.passsystem.ui.screens.booking_null_Bottomsheet_Noncontactbookingdetailsbottomsheet_0_null_" + index,
            "Bottom sheet",
            "Non contact booking details bottom sheet",
            { NonContactBookingDetailsModalSheetContentPreview(previewParam) },
        )
    }
}
