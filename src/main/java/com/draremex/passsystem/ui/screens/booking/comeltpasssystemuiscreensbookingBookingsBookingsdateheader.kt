package com.draremex.passsystem.ui.screens.booking

// Showkase browser entry for the bookings date header preview, one per preview parameter.
val comeltpasssystemuiscreensbookingBookingsBookingsdateheader:
    (Int, List<BookingDateGroup>) -> com.airbnb.android.showkase.models.c =
  { index: Int, previewParam: List<BookingDateGroup> ->
    val uniqueId =
        "com.draremex.passsystem.ui.screens.booking_null_Bookings_Bookingsdateheader_0_null_$index"
    com.airbnb.android.showkase.models.c(
        uniqueId, "Bookings", "Bookings date header", {
      // Each index gets its own id suffix; unlike the booking items entry, this one also passes
      // 150 after the content lambda.
      bookingsDateHeader(previewParam)
    }, 150)
  }
