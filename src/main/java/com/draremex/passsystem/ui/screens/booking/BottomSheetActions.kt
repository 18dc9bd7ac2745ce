package com.draremex.passsystem.ui.screens.booking

import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.customer.Condition

/** Opens the concern sheet for one condition; nothing happens without a controller. */
fun BottomSheetController?.displayCondition(condition: Condition) {
    this?.setState(BottomSheetState.ConcernDetails(condition))
}

/** Opens the access details sheet with the customer's access key text. */
fun BottomSheetController?.displayKey(accessKey: String) {
    this?.setState(BottomSheetState.AccessDetails(accessKey))
}

/** Opens the details sheet of a non-contact booking. */
fun BottomSheetController?.openBooking(booking: NonContactBookingUiModel) {
    this?.setState(
        BottomSheetState.NonContactBookingDetails(
            booking.location, booking.name, booking.notes, booking.bookingTimeBottomSheetFormat
        )
    )
}
