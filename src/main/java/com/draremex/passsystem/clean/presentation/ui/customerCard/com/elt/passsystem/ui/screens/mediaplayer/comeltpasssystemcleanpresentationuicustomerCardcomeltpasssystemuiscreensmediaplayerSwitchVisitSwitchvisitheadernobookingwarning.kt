/*
 * Registers SwitchVisitHeaderNoBookingWarning_Preview as one Showkase component in the "Switch
 * Visit" group, and it takes no parameters.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * As a top-level val, the component object is built once, when this property is first accessed,
 * and is reused after that.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmediaplayerSwitchVisitSwitchvisitheadernobookingwarning : ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_SwitchVisit_Switchvisitheadernobookingwarning_0_null",
    group = "Switch Visit",
    componentName = "Switch visit header no booking warning",
    component = { SwitchVisitHeaderNoBookingWarning_Preview() }
)
