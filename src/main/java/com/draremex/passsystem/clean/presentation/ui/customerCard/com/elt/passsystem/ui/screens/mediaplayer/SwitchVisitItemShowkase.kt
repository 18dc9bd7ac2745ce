package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase ComposableBrowser information for [SwitchVisitItem].
 */
public val switchVisitItemShowkase: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey = "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_SwitchVisit_Switchvisititem_0_null",
    group = "Switch Visit",
    componentName = "Switch visit item",
    componentKDoc = "",
    component = @Composable { SwitchVisitItemPreview() },
  )
