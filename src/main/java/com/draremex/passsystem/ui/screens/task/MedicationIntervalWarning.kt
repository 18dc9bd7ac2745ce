/*
 * Holds the last completed item reported by a medication interval warning.
 */
package com.draremex.passsystem.ui.screens.task

import app.information.SelectedItem

data class MedicationIntervalWarning(val lastCompletedInformation: SelectedItem)
