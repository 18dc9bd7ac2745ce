/*
 * A singleton holds one composable lambda that calls
 * MedicationIntervalWarningResiNoTime_Preview(), so callers can share one instance instead of
 * creating new ones.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTaskDialogMedicationIntervalWarningResiWithoutTime {
  var lambda1: @Composable () -> Unit =
      @Composable { MedicationIntervalWarningResiNoTime_Preview() }
}
