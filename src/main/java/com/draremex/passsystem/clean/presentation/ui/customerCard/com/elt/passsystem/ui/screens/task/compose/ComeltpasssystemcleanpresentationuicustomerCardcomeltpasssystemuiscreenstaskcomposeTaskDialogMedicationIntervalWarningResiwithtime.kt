/*
 * Registers the MedicationIntervalWarningResiwithtime composable as one Showkase browser entry in
 * the "Task Dialog" group.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Differs from the without-time entry only in key, display name and called composable; both sit in
 * the same group, so they are listed together.
 */
public val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreenstaskcomposeTaskDialogMedicationIntervalWarningResiwithtime: ShowkaseBrowserComponent = ShowkaseBrowserComponent("com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.compose_null_TaskDialog_MedicationIntervalWarningResiwithtime_0_null", "Task Dialog", "Medication Interval Warning Resi with time", @Composable { MedicationIntervalWarningResiwithtime() })
