/*
 * Builds the list items for the task screen from stored tasks that match a filter. run asks the
 * task repository for tasks by type, time and grouping, then collects uploading task ids, customer
 * photo keys and settings, and re-reads the matching tasks with surnames. The adapter util turns
 * all of this into list items. Next a summary of the view state is logged, and each item is
 * relabelled with a time-bucket title. Any exception is logged and returned as a Failure instead
 * of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.taskFilter

import android.content.Context
import app.mapping.DateTimeUtils
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.model.task.TaskGroupedModel
import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.domain.model.task.TaskUngroupedModel
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.tasksList.TaskListViewState
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.TasksAdapterUtil
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import org.joda.time.DateTime

class GetFilteredTasksUseCase(
    internal val context: Context,
    private val taskRepository: LocalTaskRepositoryInterface,
    private val customerRepository: LocalCustomerRepositoryInterface,
    private val tasksAdapterUtil: TasksAdapterUtil,
    private val localSettingsRepository: LocalSettingsRepositoryInterface,
    private val logger: Logger,
) : UseCase<List<TaskListItem>, TaskFilters>() {

    override suspend fun run(params: TaskFilters): Result<List<TaskListItem>, Exception> {
        try {
            val filteredList = taskRepository.getFilteredList(
                params.type.taskType,
                params.time.timeFilterState,
                params.groupBy
            )
            val uploadingTasksIds = taskRepository.getUploadingTasksIds()
            val customerImages = getCustomersImages(filteredList)
            val settings = localSettingsRepository.getSettings()
            // Only the ids of the filtered tasks are passed here, so the adapter works on this
            // re-read list rather than on filteredList itself.
            val tasksWithSurname = taskRepository.getTaskEntityWithSurname(
                filteredList.map { it.id }
            )

            val tasks = tasksAdapterUtil.transform(
                from = tasksWithSurname,
                grouped = params.groupBy,
                photoMap = customerImages,
                searchQuery = params.searchTextFilter?.searchFilter,
                uploadingTasksIds = uploadingTasksIds,
                buildings = settings?.officeBuildings
            )
            // The view state is built only to log a summary; it does not affect the returned list.
            taskViewState(tasks = tasks, tasksFilter = params, pending = uploadingTasksIds)

            // Group titles are replaced after logging, so the logged counts come from items before
            // relabelling.
            return Result.Success(tasks.map { groupByTime(it) })
        } catch (e: Exception) {
            logger.d(GetFilteredTasksUseCase::class.java, e)
            return Result.Failure(e)
        }
    }

    internal suspend fun getCustomersImages(list: List<TaskEntity>): Map<String, String> {
        // distinct means each customer is looked up once; customers with no photo key are dropped,
        // so the map holds entries only for customers that have a photo.
        return list.map { it.customerBid }.distinct().mapNotNull { bid -> customerRepository.getPhotoKey(bid)?.let { bid to it } }.toMap()
    }

    internal fun taskViewState(
        tasks: List<TaskListItem>,
        tasksFilter: TaskFilters,
        pending: List<String>
    ) {
        val state = TaskListViewState(
            filter = getFilterHeader(tasksFilter),
            search = tasksFilter.searchTextFilter?.searchFilter
        )
        state.countItems(tasks, pending)
        logger.i("GetFilteredTasks", state.getLogLine())
    }

    internal fun getFilterHeader(tasksFilter: TaskFilters): String {
        // The result has the form "type title, time title", with the type title built from the
        // default customised terms.
        return listOf(
            tasksFilter.type.getTitle(CustomisedTermsEntity.getDefault(false), context),
            context.getString(tasksFilter.time.titleId)
        ).joinToString(", ")
    }

    /**
     * A completed item with no start uses the current time as its start. Unless its status is
     * DONE, it then lands in DUE if its end is still ahead, or in OVERDUE if the end has passed.
     * Any other kind of item is returned unchanged.
     */
    internal fun groupByTime(taskListItem: TaskListItem): TaskListItem {
        return when (taskListItem) {
            is TaskUngroupedModel -> taskListItem.copy(
                groupTitle = timeToType(taskListItem.start, taskListItem.end, taskListItem.status)
            )

            is TaskCompletedModel -> taskListItem.copy(
                groupTitle = timeToType(
                    taskListItem.start ?: DateTimeUtils.now2(),
                    taskListItem.end,
                    taskListItem.status
                )
            )

            is TaskGroupedModel -> taskListItem.copy(
                groupTitle = timeToType(taskListItem.start, taskListItem.end, taskListItem.status)
            )

            else -> taskListItem
        }
    }

    internal fun timeToType(
        start: DateTime,
        end: DateTime,
        status: TaskStatus,
    ): String {
        val now = DateTimeUtils.now2()
        // Order matters: DONE is checked first, so a finished task whose end has passed is
        // PREVIOUS, not OVERDUE. At 10:00, an unfinished task running 10:30–11:00 is DUE, and one
        // running 12:00–13:00 is LATER. A task whose end equals now exactly is neither before nor
        // after now, so it falls to LATER.
        val time = when {
            status == TaskStatus.DONE -> TaskFilters.Time.PREVIOUS
            end.isBefore(now) -> TaskFilters.Time.OVERDUE
            // due when it starts within the next hour (in milliseconds) and has not ended yet
            start.isBefore(now.plus(3600000L)) && end.isAfter(now) -> TaskFilters.Time.DUE
            else -> TaskFilters.Time.LATER
        }
        // Returns the localised title of the bucket, not the enum itself.
        return context.getString(time.titleId)
    }
}
