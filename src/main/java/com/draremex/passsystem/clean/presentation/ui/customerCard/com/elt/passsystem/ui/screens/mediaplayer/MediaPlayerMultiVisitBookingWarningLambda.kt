/*
 * Holds, as an internal composable lambda, a call to MultiVisitBookingWarning_Preview with no
 * arguments.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable

internal val MediaPlayerMultiVisitBookingWarningLambda: @Composable () -> Unit = {
  MultiVisitBookingWarning_Preview()
}
