/*
 * Holds one extracted task, the type RecordTaskListViewModel takes.
 */
package com.draremex.passsystem.ui.screens.task.list

import com.draremex.passforcare.domain.repositories.ExtractedTask

data class RecordTaskListViewModelParameters(
    val task: ExtractedTask
)
