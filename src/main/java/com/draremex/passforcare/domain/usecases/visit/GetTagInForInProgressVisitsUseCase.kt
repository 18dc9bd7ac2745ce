/*
 * Emits the user's started visit tasks, each paired with its tag-in record, as a flow. Task
 * changes and visit changes both trigger a rebuild: all tag-in info is re-read, tasks are kept
 * only if isCareworkerMe accepts them, and each task is matched to a tag-in by id.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.extensions.withDefaultErrorHandling
import com.draremex.passforcare.domain.repositories.EntityTaskFilters
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.task.isCareworkerMe
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetTagInForInProgressVisitsUseCase(
    private val taskRepository: TaskRepository,
    private val tagInRepository: VisitRepository,
    private val localUserRepository: LocalUserRepositoryInterface
) {

    fun getInProgressVisitTasksAndTagIns(iid:String?): Flow<List<VisitTaskAndTagInInfo>> {
        // A non-null iid adds a taskId filter, narrowing the flow to that task; with null, every
        // started visit task is observed.
        val taskFilters = iid?.let {
         EntityTaskFilters(taskType = Filter.Selected(TaskType.VISIT), status = Filter.Selected(TaskStatus.STARTED), taskId = Filter.Selected(iid) )
        }  ?: EntityTaskFilters(taskType = Filter.Selected(TaskType.VISIT), status = Filter.Selected(TaskStatus.STARTED))
        // The tag-in records are observed too, so a change to one (e.g. its notes saved) gives a new list.
        return taskRepository.getTaskDataSource(taskFilters).withDefaultErrorHandling(Long.MAX_VALUE)
            .combine(tagInRepository.getVisitsFlowMapper()) { tasks, _ -> tasks }.map { tasks ->
            val tagInPreProcessToBeCreated = tagInRepository.getAllTagInInfo()
            val filteredByCarerId = tasks.filter { isCareworkerMe(localUserRepository, it) }
            // A task with no tag-in whose visitId equals its id is dropped, so only paired tasks
            // remain; if several tag-ins match, find takes the first.
            val visitTasksAndTagIns = filteredByCarerId.mapNotNull { task ->
                val tagIn = tagInPreProcessToBeCreated.find { it.visitId == task.id }
                tagIn?.let {
                    VisitTaskAndTagInInfo(task, it)
                }
            }

            // distinctUntilChanged then skips a list equal to the last one emitted, e.g. when a
            // tag-in change leaves every pair as it was.
            visitTasksAndTagIns
        }.distinctUntilChanged()
    }
}
