/*
 * Wraps a downstream collector so that each value, taken as a TaskResult, is forwarded as is when
 * completed or cancelled and as null otherwise.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import com.draremex.passforcare.domain.entities.TaskResult
import kotlinx.coroutines.flow.FlowCollector

class VisitNotesFlowCollector<T>(
    val downstream: FlowCollector<TaskResult?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must be TaskResult at runtime, or this cast throws ClassCastException.
        val visitCompleted = value as TaskResult
        // Only results that are completed or cancelled are passed on
        val result: TaskResult? = when {
            visitCompleted.isCompleted -> visitCompleted
            visitCompleted.isCancelled -> visitCompleted
            else -> null
        }
        downstream.emit(result)
    }
}
