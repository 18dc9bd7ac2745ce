package com.draremex.passsystem.ui.screens.visit

import com.draremex.passforcare.domain.usecases.visit.VisitDueStatus

/**
 * Sealed, so every `when` over these events must handle each case, IdleEvent included.
 */
sealed interface VisitUiEvent {
    data object ResetUiStateOnErrorEvent: VisitUiEvent
    data object ShowMedicationIntervalWarningEvent: VisitUiEvent
    data class ShowTimingWarningEvent(val warningMessage: VisitDueStatus): VisitUiEvent
    data object IdleEvent : VisitUiEvent
    data object VisitStartedEvent : VisitUiEvent
    data object TagIntoVisitEvent: VisitUiEvent
    data object LeadSupportSelectionEvent: VisitUiEvent
}
