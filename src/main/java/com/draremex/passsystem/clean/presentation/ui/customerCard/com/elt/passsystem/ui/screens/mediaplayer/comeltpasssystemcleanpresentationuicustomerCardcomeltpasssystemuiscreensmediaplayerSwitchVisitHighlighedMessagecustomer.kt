/*
 * Registers HighlighedMessageCustomer_Preview as one Showkase browser component in the "Switch
 * Visit" group, which it shares with the booking variant.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The preview lambda is stored here, not run, so the composable is called only when Showkase
 * renders this entry.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmediaplayerSwitchVisitHighlighedMessagecustomer : ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_SwitchVisit_HighlighedMessagecustomer_0_null",
    group = "Switch Visit",
    componentName = "Highlighed Message customer ",
    component = { HighlighedMessageCustomer_Preview() }
)
