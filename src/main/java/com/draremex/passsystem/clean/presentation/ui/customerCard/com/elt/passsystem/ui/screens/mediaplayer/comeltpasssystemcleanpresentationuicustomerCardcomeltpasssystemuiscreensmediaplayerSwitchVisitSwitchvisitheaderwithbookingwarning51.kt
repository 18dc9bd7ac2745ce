/*
 * Registers SwitchVisitHeaderWithBookingWarning_Preview as one Showkase browser entry in the
 * "Switch Visit" group, next to the no-warning header entry.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The parenthesised text of the display name is carried into the key unchanged, so the key keeps
 * its brackets and comma while the spaces are removed.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmediaplayerSwitchVisitSwitchvisitheaderwithbookingwarning51 : ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_SwitchVisit_Switchvisitheaderwithbookingwarning(5,1)_0_null",
    group = "Switch Visit",
    componentName = "Switch visit header with booking warning(5,1)",
    component = { SwitchVisitHeaderWithBookingWarning_Preview() }
)
