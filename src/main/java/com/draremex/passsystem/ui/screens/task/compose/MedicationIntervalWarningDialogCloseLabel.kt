/*
 * Shows the close label from string resources in upper case. It is an extension on RowScope, so it
 * can only be invoked inside a row-scoped slot.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R

internal object MedicationIntervalWarningDialogCloseLabel {
    @Composable
    operator fun RowScope.invoke() {
        // uppercase() with no argument uses the root locale, not the device locale.
        Text(stringResource(R.string.dialog_close_label).uppercase())
    }
}
