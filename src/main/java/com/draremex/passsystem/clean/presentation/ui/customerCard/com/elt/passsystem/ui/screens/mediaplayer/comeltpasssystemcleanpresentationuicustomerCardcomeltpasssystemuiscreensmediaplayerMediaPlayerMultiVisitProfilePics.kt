/*
 * Registers MultiVisitProfilePics_Preview with Showkase once for each
 * MultiVisitProfilePictureProvider value, under the "Media Player" group.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * toList evaluates the mapping at once. Each key ends with the value's position, so three values
 * give the suffixes _0, _1 and _2, and a provider with no values gives an empty list.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmediaplayerMediaPlayerMultiVisitProfilePics : List<ShowkaseBrowserComponent> = MultiVisitProfilePictureProvider().values.iterator().asSequence().mapIndexed { index, param ->
       ShowkaseBrowserComponent(
           "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_MediaPlayer_MultiVisitProfilePics_0_null_$index",
           group = "Media Player",
           componentName = "Multi Visit Profile Pics",
           component = { MultiVisitProfilePics_Preview(param) }
       )
   }.toList()
