package com.draremex.passsystem.ui.screens.task.list.compose.resi

/** Ein [sealed class] für alle Zustände in denen sich eine Liste befinden kann. */
sealed class ActionListState {
    data object LoadingState : ActionListState()

    data class ErrorState(val error: Throwable?) : ActionListState()

    /** Die aufgearbeitete Liste an Tätigkeiten,
     * unterteilt in Abschnittsüberschriften und Tätigkeitseinträge. */
    data class SuccessState(
        val items: List<TaskListRow>
    ) : ActionListState()
}
