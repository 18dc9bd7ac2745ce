package com.draremex.passforcare.domain.usecases.visit

sealed interface VisitDueStatus {
    /**
     * A visit task that is at least warning minutes in the future
     */
    data class NotDue(val durationString: String, val startString: String): VisitDueStatus

    /**
     * A visit task that is at least warning minutes in the past
     */
    data class Overdue(val durationString: String, val startString: String): VisitDueStatus
}
