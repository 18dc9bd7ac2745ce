package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase ComposableBrowser information for [SwitchVisitHeaderWithBookingWarning].
 */
public val switchVisitHeaderWithThreeBookingWarningsShowkase: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey = "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer_null_SwitchVisit_Switchvisitheaderwithbookingwarning(5,3)_0_null",
    group = "Switch Visit",
    componentName = "Switch visit header with booking warning(5,3)",
    componentKDoc = "",
    component = @Composable { SwitchVisitHeaderWithBookingWarningPreview() },
  )
