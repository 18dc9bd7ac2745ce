package com.draremex.passsystem.ui.screens.task.completion.compose

/**
 * Visit and booking identifiers plus isFinishingVisit, which VisitNotesContent passes on as
 * isEnabled.
 */
data class NotesVisitDetails(
    val visitId: String,
    val customerBid: String,
    val bookingSource: String?,
    val bookingSourceId: String?,
    val isFinishingVisit: Boolean
)
