package com.draremex.passforcare.domain.usecases.task

/** Which parts of a task the user may change right now (see IsTaskEditableUseCase). */
sealed class EditableState {
    data object All : EditableState()
    data object None : EditableState()
    data object VisitNotStarted : EditableState()
    data object VisitNotStartedTagIn : EditableState()
}
