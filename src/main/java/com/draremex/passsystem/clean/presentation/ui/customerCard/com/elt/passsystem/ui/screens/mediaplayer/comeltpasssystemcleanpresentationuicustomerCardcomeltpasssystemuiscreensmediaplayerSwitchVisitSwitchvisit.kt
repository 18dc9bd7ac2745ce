/*
 * Turns each value from SwitchVisitProvider into a separate Showkase entry named "Switch visit"
 * that passes that value to SwitchVisit_Preview.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The provider is created once, when this property is initialized. mapIndexed appends the position
 * to the key so that entries sharing a name stay distinct; for example, the second value gets the
 * suffix _1.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmediaplayerSwitchVisitSwitchvisit : List<ShowkaseBrowserComponent> = SwitchVisitProvider().values.iterator().asSequence().mapIndexed { index, param ->
       ShowkaseBrowserComponent(
           "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_SwitchVisit_Switchvisit_0_null_$index",
           group = "Switch Visit",
           componentName = "Switch visit",
           component = { SwitchVisit_Preview(param) }
       )
   }.toList()
