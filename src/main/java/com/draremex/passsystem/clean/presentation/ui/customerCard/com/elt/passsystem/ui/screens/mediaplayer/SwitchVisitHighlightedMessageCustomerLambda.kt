/*
 * Holds, as an internal composable lambda, a call to SwitchVisitHighlightedMessageCustomer_Preview
 * that passes no arguments.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable

internal val SwitchVisitHighlightedMessageCustomerLambda: @Composable () -> Unit = {
  SwitchVisitHighlightedMessageCustomer_Preview()
}
