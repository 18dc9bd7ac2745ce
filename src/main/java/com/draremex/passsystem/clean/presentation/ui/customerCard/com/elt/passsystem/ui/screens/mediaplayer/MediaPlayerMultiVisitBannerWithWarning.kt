/*
 * Lists Showkase browser entries for the multi visit banner with warning preview, one for each
 * value of MultiVisitProfilePictureProvider. toList builds the list eagerly, so the provider is
 * read once when this property is initialized.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import kotlin.sequences.mapIndexed

// One browser entry per value of the preview parameter provider
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmediaplayerMediaPlayerMultiVisitBannerwithWarning =
    MultiVisitProfilePictureProvider().values.iterator().asSequence().mapIndexed { index, params ->
        ShowkaseBrowserComponent(
            "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_MediaPlayer_MultiVisitBannerwithWarning_0_null_$index",
            "Media Player",
            "Multi Visit Banner with Warning",
            {
                // The preview runs only when the entry's content lambda is called, using the
                // parameter captured for that index.
                MultiVisitBannerWithWarning_Preview(params)
            },
            null,
            null
        )
    }.toList()
