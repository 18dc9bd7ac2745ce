/*
 * Holds task attempts, optional date sections and whether more entries should be loaded.
 */
package com.draremex.passsystem.ui.screens.task.list

data class TaskListModel(
    val attempts: List<TaskAttempt>,
    val sections: List<TaskSection>?,
    val loadMore: Boolean,
)
