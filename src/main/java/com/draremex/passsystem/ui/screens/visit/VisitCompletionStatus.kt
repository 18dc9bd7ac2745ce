/*
 * Lists the eleven completion states a visit can carry, such as Upcoming, Overdue and Missed.
 */
package com.draremex.passsystem.ui.screens.visit

enum class VisitCompletionStatus {
    None,
    Upcoming,
    InProgress,
    Overdue,
    CompleteUnsubmitted,
    CompleteSubmitted,
    IncompleteUnsubmitted,
    IncompleteSubmitted,
    Missed,
    SinglesupportNotReleased,
    ExtraVisit
}
