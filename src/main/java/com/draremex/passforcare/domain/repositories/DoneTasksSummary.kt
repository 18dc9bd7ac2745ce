/*
 * Holds done tasks with their source; toString logs the count, not each task.
 */
package com.draremex.passforcare.domain.repositories

data class DoneTasksSummary(
    val tasks: List<ExtractedTask>,
    val source: DoneTasksSource
) {
    override fun toString(): String = "taskCount: ${tasks.count()} | source: ${source.name}"
}
