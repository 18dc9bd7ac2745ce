/*
 * Registers HighlighedMessageBooking_Preview as a single Showkase browser component in the "Switch
 * Visit" group, with no preview parameters.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Unlike the provider-driven entries, this key has no index suffix because exactly one preview is
 * registered.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmediaplayerSwitchVisitHighlighedMessagebooking : ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_SwitchVisit_HighlighedMessagebooking_0_null",
    group = "Switch Visit",
    componentName = "Highlighed Message booking ",
    component = { HighlighedMessageBooking_Preview() }
)
