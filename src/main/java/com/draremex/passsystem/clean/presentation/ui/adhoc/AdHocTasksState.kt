/*
 * Holds one flag for each task category: medical, general, tracking, observations and incidents.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

data class AdHocTasksState(
    val hasMedical: Boolean,
    val hasGeneral: Boolean,
    val hasTracking: Boolean,
    val hasObservations: Boolean,
    val hasIncidents: Boolean,
)
