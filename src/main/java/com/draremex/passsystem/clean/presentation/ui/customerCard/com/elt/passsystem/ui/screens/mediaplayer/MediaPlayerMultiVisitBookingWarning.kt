/*
 * Registers a single Showkase browser entry for the parameterless multi visit booking warning
 * preview, so its key has no index suffix.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmediaplayerMediaPlayerMultiVisitBookingWarning = ShowkaseBrowserComponent(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_MediaPlayer_MultiVisitBookingWarning_0_null",
    "Media Player",
    "Multi Visit Booking Warning",
    { MultiVisitBookingWarning_Preview() },
    null,
    null
)
