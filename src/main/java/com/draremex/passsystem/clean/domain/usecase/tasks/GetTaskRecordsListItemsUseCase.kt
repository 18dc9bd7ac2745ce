/*
 * Builds the dated task list for one customer and task filter. When online it first runs a task
 * sync, then appends local records and remote records fetched from the local repository's
 * lastStart, and marks the list as fully loaded. When offline it returns Skip if everything is
 * already loaded, otherwise it uses local records only. Records are mapped to completed-task
 * models, merged with retried tasks, sorted newest first and given time dividers by
 * TasksAdapterUtil. The raw records are also saved as temp tasks under a fixed key, and any
 * exception becomes a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.mapper.TaskEntity2RetryTaskMapper
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.SortableByDate
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.customerCard.TaskEntityToTaskCompletedMapper
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.TasksAdapterUtil
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger

import org.joda.time.DateTime

class GetTaskRecordsListItemsUseCase(
        private val getRemoteTaskDetailRecordsUseCase: GetRemoteTaskDetailRecordsUseCase,
        private val getLocalTaskDetailRecordsUseCase: GetLocalTaskDetailRecordsUseCase,
        private val tasksAdapterUtil: TasksAdapterUtil,
        private val taskEntityToTaskCompletedMapper: TaskEntityToTaskCompletedMapper,
        private val addTempTasksUseCase: AddTempTasksUseCase,
        private val taskSyncUseCase: TaskSyncUseCase,
        private val getRetriedTasksUseCase: GetRetriedTasksUseCase,
        private val taskEntity2RetryTaskMapper: TaskEntity2RetryTaskMapper,
        private val localTaskRepository: LocalTaskRepositoryInterface,
        private val logger: Logger
) : UseCase<
        GetTaskRecordsListItemsUseCase.Result,
        GetTaskRecordsListItemsUseCase.Params>()
{
    public companion object {
        /**
         * Every call saves its raw records under this single key, so each run's records go into
         * the same temp-task slot.
         */
        const val TEMP_TASK_REPOSITORY_KEY = "GetTaskRecordsListItemsUseCase"
    }

    /**
     * customerBid and taskType are required, because a null in either ends the run as a Failure.
     * An empty taskBid, snomedCode or templateBid is treated as absent.
     */
    data class Params(
            val isConnected: Boolean,
            val hasAllDoneTasks: Boolean,
            val customerBid: String?,
            val taskBid: String?,
            val snomedCode: String?,
            val templateBid: String?,
            val taskType: TaskType?
    )

    /**
     * Skip means the caller should keep its current list. Success carries the new list, the
     * updated loaded flag and the latest completion time.
     */
    sealed class Result {
        object Skip : Result()
        data class Success(
                val list: List<TaskListItem>,
                val hasAllDoneTasks: Boolean,
                val lastCompleted: DateTime?
        ) : Result()
    }

    override suspend fun run(params: Params): com.draremex.passsystem.clean.core.Result<Result, Exception> {

        return try {
            var hasAllDoneTasks = params.hasAllDoneTasks
            // This NullPointerException is caught by the catch at the end of run and returned as a
            // Failure rather than thrown to the caller.
            val customerBid = params.customerBid ?: throw NullPointerException("customerBid")
            val taskType = params.taskType ?: throw NullPointerException("taskType")
            // This turns an empty string into null, so "" and null give the same query. The same
            // applies to the two lines below.
            val taskBid = params.taskBid.let { if (it.isNullOrEmpty()) null else it }
            val templateBid = params.templateBid.let { if (it.isNullOrEmpty()) null else it }
            val snomedCode = params.snomedCode.let { if (it.isNullOrEmpty()) null else it }
            val connected = params.isConnected
            val listOfTaskEntity: MutableList<TaskEntity> = arrayListOf();
            // Remote/Local の Tasks を取得
            if (connected){
                // Only the side effect of the sync matters here, because its returned value is
                // discarded.
                taskSyncUseCase.justValueOrDefault(default = false)

                // Get local tasks
                val local = getLocalTaskDetailRecordsUseCase.justValueOrDefault(
                        GetLocalTaskDetailRecordsUseCase.Params(
                                customerBid,
                                taskBid,
                                snomedCode,
                                taskType,
                                templateBid
                        )
                )

                // A null result counts as no records. Local records come first and remote ones are
                // appended after them without any de-duplication.
                listOfTaskEntity += local ?: emptyList()

                // Get tasks from remote, starting from the local repository's last start
                val remoteDoneTasks = getRemoteTaskDetailRecordsUseCase.justValueOrDefault(
                        GetRemoteTaskDetailRecordsUseCase.Params(
                                customerBid,
                                taskBid,
                                snomedCode,
                                taskType,
                                templateBid,
                                localTaskRepository.lastStart
                        )
                )

                listOfTaskEntity += remoteDoneTasks ?: emptyList()

                // Once online, the flag is always true whatever the caller passed. A later offline
                // call with that flag then returns Skip.
                hasAllDoneTasks = true
            } else {
                // OFFLINEの場合、「全件取得済み」であればSkip
                if (hasAllDoneTasks)
                    // This returns early, so no mapping, temp storage or sorting happens.
                    return com.draremex.passsystem.clean.core.Result.Success(Result.Skip)

                val local = getLocalTaskDetailRecordsUseCase.justValueOrDefault(
                        GetLocalTaskDetailRecordsUseCase.Params(
                                customerBid,
                                taskBid,
                                snomedCode,
                                taskType,
                                templateBid
                        )
                )

                listOfTaskEntity += local ?: emptyList();
            }

            val processedList = mutableListOf<TaskCompletedModel>()
            listOfTaskEntity.forEach { taskEntity ->
                val taskCompletedModel = taskEntityToTaskCompletedMapper.map(taskEntity)
                // Entities that the mapper turns into null are dropped from the display list. They
                // stay in listOfTaskEntity, which is stored and used for lastCompleted.
                taskCompletedModel?.let { processedList.add(it) }
            }

            // TASK CONTINUE

            val retriedTaskList = getRetriedTasksUseCase.justValueOrDefault(
                    GetRetriedTasksUseCase.Params(
                            customerBid,
                            taskBid,
                            snomedCode,
                            taskType
                    )
            )

            // These retried tasks are merged with processedList and sorted newest first. The sort
            // casts each item to SortableByDate, so an item that is not one ends the run as a
            // Failure.
            val continueTaskList = taskEntity2RetryTaskMapper.map(retriedTaskList ?: emptyList())

            // addTempTasks
            if (listOfTaskEntity.isNotEmpty()){

                // Temp tasks are only written when at least one record was gathered. An empty
                // result leaves the store untouched.
                addTempTasksUseCase.justValueOrDefault(
                        AddTempTasksUseCase.ParamAddTasks(
                                TEMP_TASK_REPOSITORY_KEY,
                                listOfTaskEntity
                        )
                )
            }

            // Sort by date in descending order.
            val sortedTasks = (processedList + continueTaskList).sortedByDescending {
                (it as SortableByDate).date
            }

            // AddTimeDividerTaskModels
            val subList = tasksAdapterUtil.addTimeDividersTaskListItemModel(sortedTasks)
            // This time comes from all raw records, including those that failed to map, and never
            // from retried tasks.
            val lastCompleted = tasksAdapterUtil.getLastCompletedTime(listOfTaskEntity)

            Result.Success(
                    list = subList,
                    hasAllDoneTasks = hasAllDoneTasks,
                    lastCompleted = lastCompleted
            ).let { com.draremex.passsystem.clean.core.Result.Success(it) }

        } catch (e: Exception) {
            logger.d(GetTaskRecordsListItemsUseCase::class.java, e)
            // Every exception, including the required-parameter checks above, is logged and
            // returned as a Failure.
            com.draremex.passsystem.clean.core.Result.Failure(e)
        }

    }


}
