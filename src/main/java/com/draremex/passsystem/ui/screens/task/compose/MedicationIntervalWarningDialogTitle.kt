/*
 * Invoking this object as a composable emits Title() with no arguments.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable

internal object MedicationIntervalWarningDialogTitle {
    @Composable
    operator fun invoke() {
        Title()
    }
}
