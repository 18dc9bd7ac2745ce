/*
 * A singleton holds one composable lambda, stored in a mutable var, that only calls
 * MedicationIntervalWarningDom_Preview().
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTaskDialogMedicationIntervalWarningDom {
  var lambda1: @Composable () -> Unit =
      @Composable { MedicationIntervalWarningDom_Preview() }
}
