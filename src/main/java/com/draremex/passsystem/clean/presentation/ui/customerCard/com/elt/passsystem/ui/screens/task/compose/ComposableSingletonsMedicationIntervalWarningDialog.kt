/*
 * Two composable lambdas are kept in a singleton so they can be reused. One calls Title(). The
 * other needs a RowScope receiver and shows the "ok" string in upper case.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ComposableSingletonsMedicationIntervalWarningDialog {
  var lambda1: @Composable () -> Unit =
      @Composable { Title() }
  var lambda2: @Composable RowScope.() -> Unit =
      @Composable {
        // Kotlin's uppercase() uses invariant casing rules, not the device's locale.
        Text(text = stringResource(id = R.string.ok).uppercase())
      }
}
