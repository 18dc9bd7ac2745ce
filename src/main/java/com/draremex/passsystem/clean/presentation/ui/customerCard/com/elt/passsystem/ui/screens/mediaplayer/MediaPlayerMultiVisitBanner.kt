/*
 * Builds a list of Showkase browser entries for the multi visit banner preview, one for each value
 * of MultiVisitProfilePictureProvider. The list is made eagerly by toList when this top-level
 * property is initialized.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import kotlin.sequences.mapIndexed

// One browser entry per value of the preview parameter provider
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmediaplayerMediaPlayerMultiVisitBanner =
    MultiVisitProfilePictureProvider().values.iterator().asSequence().mapIndexed { index, params ->
        ShowkaseBrowserComponent(
            "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_MediaPlayer_MultiVisitBanner_0_null_$index",
            "Media Player",
            "Multi Visit Banner",
            {
                // Each entry renders with the parameter captured for its own index, and the index
                // on the key keeps the keys distinct.
                MultiVisitBanner_Preview(params)
            },
            null,
            null
        )
    }.toList()
