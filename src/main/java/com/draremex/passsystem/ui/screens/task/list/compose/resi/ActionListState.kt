package com.draremex.passsystem.ui.screens.task.list.compose.resi

/** Ein [sealed class] für alle Zustände in denen sich eine Liste befinden kann. */
sealed class ActionListState {
    data object Loading : ActionListState()

    data class Error(val error: Throwable?) : ActionListState()

    /** Die aufgearbeitete Liste an Tätigkeiten,
     * unterteilt in Abschnittsüberschriften und Tätigkeitseinträge. */
    data class Success(
        val items: List<TaskListRow>
    ) : ActionListState()
}
