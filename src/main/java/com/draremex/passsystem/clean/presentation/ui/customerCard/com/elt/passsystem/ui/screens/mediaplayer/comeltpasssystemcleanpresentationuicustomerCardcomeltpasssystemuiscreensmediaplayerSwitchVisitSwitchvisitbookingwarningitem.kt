/*
 * Registers the parameterless SwitchVisitBookingWarningItem_Preview as a single Showkase browser
 * entry under "Switch Visit".
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins the package, the group and a space-free form of the component name, which keeps it
 * distinct from the other Switch Visit keys.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmediaplayerSwitchVisitSwitchvisitbookingwarningitem : ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_SwitchVisit_Switchvisitbookingwarningitem_0_null",
    group = "Switch Visit",
    componentName = "Switch visit booking warning item",
    component = { SwitchVisitBookingWarningItem_Preview() }
)
