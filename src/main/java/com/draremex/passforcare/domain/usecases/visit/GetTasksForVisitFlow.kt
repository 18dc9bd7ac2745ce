/*
 * Reshapes an upstream flow of visit list results for one visit, emitting one result per upstream
 * value in order: Empty passes through, and Result has its tasks sorted by
 * TaskCareplanIndexComparator.
 */
package com.draremex.passforcare.domain.usecases.visit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetTasksForVisitFlow(
    private val upstream: Flow<VisitListResult>,
    private val useCase: GetTasksForVisitUseCase,
    private val visitId: String
) : Flow<VisitListResult> {

    override suspend fun collect(collector: FlowCollector<VisitListResult>) {
        upstream.collect { visitListResult ->
            val newResult = when (visitListResult) {
                VisitListResult.Empty -> visitListResult
                is VisitListResult.Result -> {
                    val sortedTasks = visitListResult.value
                        .sortedWith(TaskCareplanIndexComparator())
                    // No tasks came through: fall back to the repository's tasks for this visit
                    val taskList = sortedTasks.ifEmpty { useCase.repositoryDoneTask.getTasksForKey(visitId).orEmpty().filterNotNull() }

                    VisitListResult.Result(taskList)
                }
            }
            collector.emit(newResult)
        }
    }
}
