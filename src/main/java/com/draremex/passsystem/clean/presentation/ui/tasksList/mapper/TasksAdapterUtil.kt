/*
 * Turns task entities into the rows of the task list. transform drops tasks that fail the search
 * filter, then builds a flat sorted list, customer groups each headed by a customer row, or
 * building and floor groups each headed by a location row. The other public methods work on
 * TaskEntity lists: they build grouped tasks or visits, attach tasks to the visit whose id equals
 * their visitTaskId, insert date headers and split tasks from visits by type. Each builder uses
 * photoMap, keyed by customerBid, for the photo key, and uploadingTasksIds to flag rows as
 * uploading. Attempt counts come from the retriable task mapper reading the task JSON.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.mapper

import androidx.annotation.VisibleForTesting
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.usecases.task.resi.LocationComparator
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.mapper.BaseRetriableTaskMapper
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.CustomerItemModel
import com.draremex.passsystem.clean.domain.model.task.LocationInTaskListModel
import com.draremex.passsystem.clean.domain.model.task.RetryTaskModel
import com.draremex.passsystem.clean.domain.model.task.SortableByDate
import com.draremex.passsystem.clean.domain.model.task.StickyDateHeaderItemModel
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.model.task.TaskEntityWithSurname
import com.draremex.passsystem.clean.domain.model.task.TaskGroupedModel
import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.domain.model.task.TaskUngroupedModel
import com.draremex.passsystem.clean.domain.model.task.VisitListItemModel
import com.draremex.passsystem.clean.domain.usecase.taskFilter.TaskEntityWithSurnameComparator
import com.draremex.passsystem.clean.utils.joinToStringNotNull
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.utils.SearchFilter
import java.util.Locale
import java.util.TreeMap
import org.json.JSONObject

/**
Util class that holds all of the mappings and util methods from the entity to the tasks model list item
 */
class TasksAdapterUtil(
    private val baseRetriableTaskMapper: BaseRetriableTaskMapper,
    private val taskEntityWithSurnameComparator: TaskEntityWithSurnameComparator,
    private val baseTaskMapper: BaseTaskMapper
) {
    /**
     * Grouping runs on the search result, so a header only appears for a group that still has a
     * matching task. The buildings settings are passed on only in the LOCATION branch.
     */
    fun transform(
        from: List<TaskEntityWithSurname>,
        grouped: TaskFilters.GroupBy = TaskFilters.GroupBy.UNGROUPED,
        photoMap: Map<String, String> = mapOf(),
        searchQuery: SearchFilter?,
        uploadingTasksIds: List<String>,
        buildings: EntitySettings.EntityOfficeBuildings?
    ): List<TaskListItem> {
        val filteredBySearch = filterBySearch(from, searchQuery)
        val transformUngrouped = when (grouped) {
            TaskFilters.GroupBy.UNGROUPED -> transformUngrouped(
                filteredBySearch,
                photoMap,
                uploadingTasksIds
            )

            TaskFilters.GroupBy.CUSTOMER -> transformGroupedBySU(
                filteredBySearch,
                photoMap,
                searchQuery,
                uploadingTasksIds
            )

            TaskFilters.GroupBy.LOCATION -> transformGroupedByLocation(
                filteredBySearch,
                photoMap,
                searchQuery,
                uploadingTasksIds,
                buildings
            )
        }
        return transformUngrouped
    }

    /**
     * Groups tasks by customerBid and takes the first task of each group as the source of that
     * customer's header row. Customers are ordered by surname, then by display name, both
     * uppercased with Locale.ROOT so that the device locale cannot change the order. The output is
     * the header followed by that customer's tasks, ordered by the injected comparator.
     */
    internal fun transformGroupedBySU(
        from: List<TaskEntityWithSurname>,
        photoMap: Map<String, String>,
        searchQuery: SearchFilter?,
        uploadingTasksIds: List<String>
    ): List<TaskListItem> {
        val groupedTasks = from.groupBy { it.customerBid }
        // groupBy only creates a key together with at least one element, so get(0) finds a task
        // for every key.
        val customers = groupedTasks.keys.mapNotNull { groupedTasks[it]?.get(0) }
        // takeIf returns null for an empty list, so the forEach below is skipped and an empty list
        // is returned.
        val sortedCustomers =
            customers.takeIf { it.isNotEmpty() }?.sortedWith(
                compareBy<TaskEntityWithSurname> { it.surname.uppercase(Locale.ROOT) }
                    .thenBy { it.customerDisplay.uppercase(Locale.ROOT) })
        val result = mutableListOf<TaskListItem>()
        sortedCustomers?.forEach { customer ->
            result.add(getCustomer(customer, photoMap))
            val tasks = groupedTasks[customer.customerBid]
            if (tasks?.isNotEmpty() == true) {
                val sortedTasks = tasks.sortedWith(taskEntityWithSurnameComparator)
                result.addAll(sortedTasks.map { getTaskGrouped(it, uploadingTasksIds) })
            }
        }
        return result
    }

    /**
     * Groups tasks by building and floor, orders the groups through a TreeMap, and sorts each
     * group with the task comparator. A location row is added before a task whenever its building
     * or floor differs from that of the task before it. Tasks are added without their address
     * because the location row already shows it.
     */
    @VisibleForTesting
    fun transformGroupedByLocation(
        from: List<TaskEntityWithSurname>,
        photoMap: Map<String, String>,
        searchQuery: SearchFilter?,
        uploadingTasksIds: List<String>,
        buildings: EntitySettings.EntityOfficeBuildings?
    ): List<TaskListItem> {
        // orEmpty makes a null building or floor group together with an empty one.
        val groupedTasks = from.groupBy { LocationComparator.Params(it.customerBuilding.orEmpty(), it.customerFloor.orEmpty()) }
        // A TreeMap sorts the groups by building first, then by the LocationComparator built from the buildings settings
        val locationSorted = TreeMap<LocationComparator.Params, List<TaskEntityWithSurname>>(
            compareBy<LocationComparator.Params> { it.building }.then(LocationComparator(buildings))
        )
        locationSorted.putAll(groupedTasks)
        val sortedByLocationGroup = locationSorted.entries.map { entry ->
            entry.value.sortedWith(
                taskEntityWithSurnameComparator
            )
        }
        val result = mutableListOf<TaskListItem>()
        var lastBuilding: String? = null
        var lastFloor: String? = null
        sortedByLocationGroup.forEach { group ->
            group.forEach { task ->
                if (task.customerBuilding != lastBuilding || task.customerFloor != lastFloor) {
                    lastBuilding = task.customerBuilding
                    lastFloor = task.customerFloor

                    // Building and floor are joined with " | " and the customer's room is left
                    // out. When both are null the text is empty, and ifEmpty passes null as the
                    // row title.
                    val locationString = listOfNotNull(task.customerBuilding, task.customerFloor)
                        .joinToStringNotNull(separator = " | ")

                    result.add(
                        LocationInTaskListModel(
                            locationString.ifEmpty { null }
                        )
                    )
                }
                result.add(getUnGroupedTask(task, photoMap, uploadingTasksIds, shouldShowAddress = false))
            }
        }
        return result
    }

    /**
     * Photos are stored per customer, so every task of one customer gets the same key, or null
     * when the map has no entry for that customer.
     */
    private fun getPhotoKey(task: TaskEntityWithSurname, photoMap: Map<String, String>): String? {
        return photoMap.get(task.customerBid)
    }

    /**
     * Builds a grouped row from a task with surname, without an index. isUploading is a membership
     * test of the task id in the uploading list.
     */
    internal fun getTaskGrouped(
        task: TaskEntityWithSurname,
        uploadingTasksIds: List<String>
    ) = TaskGroupedModel(
        id = task.id,
        type = task.type,
        status = task.status,
        displayName = task.taskDisplay,
        start = task.start,
        end = task.end,
        isUploading = uploadingTasksIds.contains(task.id),
        attempts = getTaskAttemptsCount(task.json),
        visitTaskId = task.visitTaskId,
        json = task.json,
        completionStatus = task.completionStatus
    )

    /**
     * The fourth constructor argument is passed by position as null. Unlike the location row, the
     * address also includes the room, for example building, floor and room joined with " | ".
     */
    internal fun getCustomer(it: TaskEntityWithSurname, photoMap: Map<String, String>) =
        CustomerItemModel(
            bid = it.customerBid,
            displayName = it.customerDisplay,
            photoKey = getPhotoKey(it, photoMap),
            null,
            addressDisplay = listOfNotNull(it.customerBuilding, it.customerFloor, it.customerRoom)
                .joinToStringNotNull(separator = " | ")
        )

    /**
     * Can be used to convert a list of logged entity tasks to grouped tasks view model list
     */
    fun getGroupedTasks(
        from: List<TaskEntity>,
        uploadingTasksIds: MutableList<String>, visitDisplayed: Boolean = false
    ): List<TaskGroupedModel> {
        // This calls the TaskEntity overload, which also reads the care plan index from the JSON.
        val targetList = from.map {
            getTaskGrouped(it, uploadingTasksIds)
        }
        // sortedBy is stable, so tasks with equal indexes keep their input order. A null index,
        // which happens when the JSON has no careplanInfo, sorts before any number. A task without
        // JSON has Int.MAX_VALUE and sorts after them all.
        return if (visitDisplayed) {
            targetList.sortedBy { taskGrouped -> taskGrouped.index }
        } else {
            targetList
        }
    }

    /**
     * Can be used to convert a list of logged entity tasks to visit view model list
     */
    fun getVisits(
        from: List<TaskEntity>, uploadingTasksIds: MutableList<String>,
        visitId: String, visitNote: String?, myCareworkerBid: String
    ): List<VisitListItemModel> {
        // Every entity becomes a visit row whatever its type, one output item per input item and
        // in the same order.
        return from.map {
            getVisit(it, uploadingTasksIds, visitId, visitNote, myCareworkerBid)
        }
    }

    /**
     * Attaches each task row that has a visitTaskId to the visit row with that id, unless an equal
     * row is already in the visit's tasks. The visit rows are changed in place. Only visitsList is
     * returned, so a task whose visitTaskId matches no visit is not part of the result. Items are
     * sorted by visit start. Items that are not visits have a null key and sortedBy places them
     * first.
     */
    private fun addTasksToVisits(
        visitsList: List<TaskListItem>,
        tasksList: List<TaskListItem>
    ): List<TaskListItem> {
        for (taskListItem in tasksList) {
            val visitTaskId = when (taskListItem) {
                is TaskGroupedModel -> taskListItem.visitTaskId
                is TaskUngroupedModel -> taskListItem.visitTaskId
                else -> null
            }
            visitsList.forEach { visitListItem ->
                if (visitTaskId != null && visitListItem is VisitListItemModel && visitTaskId == visitListItem.id && !visitListItem.tasks.contains(
                        taskListItem
                    )
                ) {
                    visitListItem.tasks = visitListItem.tasks + taskListItem
                }
            }
        }
        return visitsList.sortedBy { visitListItem ->
            val visitListItemModel = visitListItem as? VisitListItemModel
            visitListItemModel?.start
        }
    }

    /**
     * Can be used to convert a list of logged entity tasks and visits to visit model list
     */
    fun createTaskOrVisitList(tasks: List<TaskListItem>, visitsDisplayed: Boolean):
            List<TaskListItem> {
        // Visit rows go to visitsList and task rows to tasksList. Any other kind of row is copied
        // into both lists, so it survives whichever branch below is taken.
        val visitsList = mutableListOf<TaskListItem>()
        val tasksList = mutableListOf<TaskListItem>()
        tasks.forEach { taskListItem ->
            if (taskListItem is VisitListItemModel) {
                visitsList += taskListItem
            } else if (taskListItem is TaskGroupedModel) {
                tasksList += taskListItem
            } else if (taskListItem is TaskUngroupedModel) {
                tasksList += taskListItem
            } else {
                visitsList += taskListItem
                tasksList += taskListItem
            }
        }
        return if (visitsDisplayed) {
            addTasksToVisits(visitsList, tasksList)
        } else {
            // When visits are not displayed, the visit rows are dropped and only tasks and the
            // other rows are returned.
            tasksList
        }
    }

    /**
    Room and floor have their own filters, so a match on one of them is checked against that field alone;
    otherwise all terms are matched against the task's fields.
     */
    @VisibleForTesting
    fun filterBySearch(
        from: List<TaskEntityWithSurname>?,
        searchQuery: SearchFilter?
    ): List<TaskEntityWithSurname> {
        // A null list gives an empty result and a null filter keeps every task. Otherwise a task
        // is kept if the room matcher or the floor matcher accepts it, or if all terms match
        // across its name, type, customer and location fields.
        return from?.filter {
            searchQuery?.let {filter ->
                (

                        filter.matchesFieldValue("room", it.customerRoom) ||
                                filter.matchesFieldValue("floor", it.customerFloor) ||
                                filter.matchesAllTerms(it.taskDisplay, it.type.name,  it.customerDisplay, it.customerBuilding, it.customerFloor, it.customerRoom))

            }?: true
        } ?: emptyList()
    }

    private fun transformUngrouped(
        from: List<TaskEntityWithSurname>,
        photoMap: Map<String, String>,
        uploadingTasksIds: List<String>
    ): List<TaskListItem> {
        // Ungrouped rows keep their address because no header shows the location.
        val sorted = from.sortedWith(taskEntityWithSurnameComparator)
        val converted = sorted.map {
            getUnGroupedTask(it, photoMap, uploadingTasksIds, shouldShowAddress = true)
        }
        return converted
    }

    private fun getUnGroupedTask(
        task: TaskEntityWithSurname,
        photoMap: Map<String, String>,
        uploadingTasksIds: List<String>,
        shouldShowAddress: Boolean
    ) =
        TaskUngroupedModel(
            task.id,
            task.type,
            task.status,
            task.taskDisplay,
            task.start,
            task.end,
            customerBid = task.customerBid,
            customerDisplay = task.customerDisplay,
            customerBuilding = task.customerBuilding,
            customerFloor = task.customerFloor,
            customerRoom = task.customerRoom,
            photoKey = getPhotoKey(task, photoMap),
            isUploading = uploadingTasksIds.contains(task.id),
            attempts = getTaskAttemptsCount(task.json),
            shouldShowAddress = shouldShowAddress,
            visitTaskId = task.visitTaskId,
            json = task.json,
            completionStatus = task.completionStatus
        )

    /**
     * Returns how many attempts the mapper reads from the JSON, or null when the mapper returns
     * null.
     */
    private fun getTaskAttemptsCount(json: String?): Int? {
        return baseRetriableTaskMapper.getTaskAttempts(json)?.size
    }

    /**
     * Builds a new list with a date header before each run of items that share a calendar day.
     * Only the four listed types are copied, and only when their date is not null; every other
     * item is left out of the output. The flags are set on the input items themselves, so the
     * caller's list is changed. Example: items dated day A, day A, day B give header A, item, item
     * marked last, header B, item marked last.
     */
    fun addTimeDividersTaskListItemModel(
        sorted: List<TaskListItem>
    ): MutableList<TaskListItem> {
        val destinationList = mutableListOf<TaskListItem>()
        sorted.forEachIndexed { index, model ->
            val date = when (model) {
                is TaskGroupedModel -> model.date
                is VisitListItemModel -> model.date
                is TaskCompletedModel -> model.date
                is RetryTaskModel -> model.date
                else -> null
            }
            if (date != null) {
                // A header is inserted when the calendar day differs from the previous item, or
                // when the previous item is not SortableByDate. The item before the header is
                // marked as the last one of its group.
                val previousDate = if (index > 0) (sorted[index - 1] as? SortableByDate)?.date else null
                if (index == 0 || date.toLocalDate() != previousDate?.toLocalDate()) {
                    if (index > 0) {
                        sorted[index - 1].isLastOneInGroup = true
                    }
                    val header = StickyDateHeaderItemModel(dateTime = date, groupTitle = model.groupTitle)
                    destinationList.add(header)
                }
                // The final item closes its day group because no later header will set its flag.
                if (index == sorted.size - 1) {
                    model.isLastOneInGroup = true
                }
                destinationList.add(model)
            }
        }
        return destinationList
    }

    /**
     * A careplanInfo object without an "index" key gives 0 through optInt, and JSON without
     * careplanInfo gives null. Text that is not valid JSON makes the JSONObject constructor throw
     * JSONException.
     */
    internal fun getTaskGrouped(task: TaskEntity, uploadingTasksIds: List<String>): TaskGroupedModel {
        val json = task.json
        // Tasks without JSON go last; otherwise the care plan index is used when present
        val index = if (json != null) {
            JSONObject(json).optJSONObject("careplanInfo")?.optInt("index")
        } else {
            Int.MAX_VALUE
        }
        return TaskGroupedModel(
            id = task.id,
            type = task.type,
            status = task.status,
            displayName = task.taskDisplay,
            start = task.start,
            end = task.end,
            isUploading = uploadingTasksIds.contains(task.id),
            attempts = getTaskAttemptsCount(task.json),
            visitTaskId = task.visitTaskId,
            json = task.json,
            index = index,
            completionStatus = task.completionStatus
        )
    }

    /**
     * For the visit whose id equals visitId, the supplied note is used. For any other visit the
     * "notes" value is read from its result JSON, with null JSON passed as an empty string.
     * optString gives an empty string when the key is absent. The tasks list starts empty and is
     * filled later by addTasksToVisits.
     */
    internal fun getVisit(
        task: TaskEntity,
        uploadingTasksIds: MutableList<String>,
        visitId: String,
        visitNote: String?,
        myCareworkerBid: String
    ): VisitListItemModel {
        val visitNotes = if (visitId == task.id) visitNote else {
            baseTaskMapper.getSafeResultJson(task.json.orEmpty())?.optString("notes")
        }

        return VisitListItemModel(
            id = task.id,
            type = task.type,
            status = task.status,
            displayName = task.taskDisplay,
            start = task.start,
            end = task.end,
            due = null,
            customerBid = task.customerBid,
            task.bid,
            customerName = task.customerDisplay,
            notes = visitNotes,
            result = task.json,
            isThisMyVisit = gettingIsThisMyVisit(task, myCareworkerBid),
            null,
            completionStatus = task.completionStatus,
            null,
            null,
            isUploading = uploadingTasksIds.contains(task.id),
            mutableListOf(),
            false
        )
    }

    /**
     * Returns the start of the entity with the greatest start in milliseconds, or null for an
     * empty list.
     */
    fun getLastCompletedTime(list: List<TaskEntity>) =
        list.maxByOrNull { it.start.millis }?.start

    /**
     * A visit counts as the user's own when the result names no careworker or only a blank one.
     * Otherwise the recorded careworker bid must equal the given one exactly.
     */
    internal fun gettingIsThisMyVisit(
        task: TaskEntity,
        myCareworkerBid: String
    ): Boolean {
        val careworker = baseTaskMapper.getTaskResult(task.json)?.careworkerBid
        return if (careworker?.isNotBlank() == true) careworker == myCareworkerBid else true
    }

    /**
     * Splits the list of tasks and visits into 2 lists of separate tasks and visits.
     */
    fun splitTasksAndVisits(
        tasksAndVisits: List<TaskEntity>
    ): Pair<List<TaskEntity>, List<TaskEntity>> {
        // Input order is kept in both lists. The first list of the pair holds every type other
        // than VISIT, and the second list holds the visits.
        val tasks = mutableListOf<TaskEntity>()
        val visits = mutableListOf<TaskEntity>()
        for (viewModel in tasksAndVisits) {
            if (viewModel.type == TaskType.VISIT) {
                visits.add(viewModel)
            } else {
                tasks.add(viewModel)
            }
        }
        return Pair(tasks, visits)
    }

    data class Key(val first: String, val second: String)
}
