package com.draremex.passsystem.ui.screens.visit

import com.draremex.passforcare.domain.entities.EntityVisitResult
import com.draremex.passforcare.domain.repositories.ExtractedTask

/**
 * What the visit screen shows for one visit. empty() stands for a visit that has not loaded yet.
 */
data class VisitUiModel(
    val visitName: String,
    val tasks: List<ExtractedTask>,
    val completedTaskCount: Int,
    val visitButtonState: VisitStartAction,
    val isVisitFeedbackEnabled: Boolean,
    val timings: VisitTimings?,
    val visitResult: EntityVisitResult?,
    val showExpandAllTasks: Boolean,
    val isMyVisit: Boolean,
    val bookingSource: String?,
    val bookingSourceId: String?,
    val isTagInAllowed: Boolean,
) {
    fun hasBookingSource(): Boolean = bookingSource != null && bookingSourceId != null

    /** A visit started from a booking belongs to that booking. */
    val hasRelatedBooking: Boolean
        get() = hasBookingSource()

    /** Cancelling a visit that belongs to a booking asks for confirmation first. */
    val isCancelConfirmationRequired: Boolean
        get() = hasRelatedBooking

    companion object {
        private val EMPTY = VisitUiModel(
            visitName = "",
            tasks = emptyList(),
            completedTaskCount = 0,
            visitButtonState = VisitStartAction.NoAction,
            isVisitFeedbackEnabled = false,
            timings = null,
            visitResult = null,
            showExpandAllTasks = false,
            isMyVisit = false,
            bookingSource = null,
            bookingSourceId = null,
            isTagInAllowed = false,
        )

        fun empty(): VisitUiModel = EMPTY
    }
}
