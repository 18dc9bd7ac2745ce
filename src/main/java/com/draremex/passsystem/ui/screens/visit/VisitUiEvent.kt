package com.draremex.passsystem.ui.screens.visit

import com.draremex.passforcare.domain.usecases.visit.VisitDueStatus

/**
 * Sealed, so every `when` over these events must handle each case, Idle included.
 */
sealed interface VisitUiEvent {
    data object ResetUiStateOnError: VisitUiEvent
    data object ShowMedicationIntervalWarning: VisitUiEvent
    data class ShowTimingWarning(val warningMessage: VisitDueStatus): VisitUiEvent
    data object Idle : VisitUiEvent
    data object VisitStarted : VisitUiEvent
    data object TagIntoVisit: VisitUiEvent
    data object LeadSupportSelection: VisitUiEvent
}
