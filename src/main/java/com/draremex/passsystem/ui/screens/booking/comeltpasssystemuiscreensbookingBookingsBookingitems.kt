package com.draremex.passsystem.ui.screens.booking

// Showkase browser entry for the booking items preview, one per preview parameter.
val comeltpasssystemuiscreensbookingBookingsBookingitems:
    (Int, BookingUiModel) -> com.airbnb.android.showkase.models.c =
  { index: Int, previewParam: BookingUiModel ->
    val uniqueId =
        "com.draremex.passsystem.ui.screens.booking_null_Bookings_Bookingitems_0_null_$index"
    com.airbnb.android.showkase.models.c(
        uniqueId, "Bookings", "Booking items", {
      // Each index gets its own id suffix, so every preview parameter becomes a separate browser
      // entry.
      bookingItems(previewParam)
    })
  }
