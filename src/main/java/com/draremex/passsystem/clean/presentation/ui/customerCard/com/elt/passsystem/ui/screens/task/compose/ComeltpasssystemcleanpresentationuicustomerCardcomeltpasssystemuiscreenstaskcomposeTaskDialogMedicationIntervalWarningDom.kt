/*
 * Registers the MedicationIntervalWarningDom composable as one entry in the Showkase component
 * browser, listed under the "Task Dialog" group.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The long string is the entry's component key; "Task Dialog" and "Medication Interval Warning
 * Dom" set the group and display name, and the lambda renders the composable when the entry is
 * shown.
 */
public val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreenstaskcomposeTaskDialogMedicationIntervalWarningDom: ShowkaseBrowserComponent = ShowkaseBrowserComponent("com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.compose_null_TaskDialog_MedicationIntervalWarningDom_0_null", "Task Dialog", "Medication Interval Warning Dom", @Composable { MedicationIntervalWarningDom() })
