/*
 * Registers the MedicationIntervalWarningResiwithouttime composable as one Showkase browser entry
 * in the "Task Dialog" group.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The display name spells the variant out as "Resi without time", while the key repeats the
 * function name as plain text, so renaming the composable leaves the key unchanged.
 */
public val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreenstaskcomposeTaskDialogMedicationIntervalWarningResiwithouttime: ShowkaseBrowserComponent = ShowkaseBrowserComponent("com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.task.compose_null_TaskDialog_MedicationIntervalWarningResiwithouttime_0_null", "Task Dialog", "Medication Interval Warning Resi without time", @Composable { MedicationIntervalWarningResiwithouttime() })
