package com.draremex.passsystem.clean.presentation.ui.tasksList

import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.TaskGroupedModel
import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.domain.model.task.TaskUngroupedModel
import com.draremex.passsystem.ui.utils.SearchFilter

/**
 * Counters are mutable and countItems adds onto their current values without resetting them, so a
 * second call on the same list doubles every count.
 */
data class TaskListViewState(
    var total: Int = 0,
    var previousObservation: Int = 0,
    var previousGeneral: Int = 0,
    var previousMedications: Int = 0,
    var previousTracking: Int = 0,
    var uncompletedObservation: Int = 0,
    var uncompletedGeneral: Int = 0,
    var uncompletedMedications: Int = 0,
    var uncompletedTracking: Int = 0,
    var observation: Int = 0,
    var general: Int = 0,
    var medications: Int = 0,
    var tracking: Int = 0,
    var unsynced: Int = 0,
    var filter: String = "",
    var search: SearchFilter? = null,
    var customerBid: String? = null,
) {
    /**
     * Cast data object as ViewState object
     *
     * @param task data object
     * @return ViewState object or null if invalid
     */
    fun castObject(task: TaskListItem): TaskViewState? {
        return when (task) {
            is TaskUngroupedModel -> TaskViewState(task.id, task.status, task.type)
            is TaskGroupedModel -> TaskViewState(task.id, task.status, task.type)
            else -> null
        }
    }

    /**
     * Count number of each type of task displayed on list
     *
     * @param tasks task list
     * @param pending string list of ids of tasks pending sync
     */
    fun countItems(tasks: List<TaskListItem>, pending: List<String>) {

        // Items that are neither ungrouped nor grouped models are skipped and count towards no
        // total, including total.
        tasks.mapNotNull { castObject(it) }
            .forEach { item ->
                total++
                val isInactive = item.status == TaskStatus.DONE

                // Only DONE counts as previous; every other status counts as uncompleted, so each
                // type count equals previous plus uncompleted. Example: two medications, one DONE,
                // give medications 2, previous 1, uncompleted 1.
                when (item.type) {
                    TaskType.MEDICATION -> {
                        medications++
                        if (isInactive) previousMedications++
                        else uncompletedMedications++
                    }
                    TaskType.GENERAL -> {
                        general++
                        if (isInactive) previousGeneral++
                        else uncompletedGeneral++
                    }
                    TaskType.OUTCOMES_V2 -> {
                        tracking++
                        if (isInactive) previousTracking++
                        else uncompletedTracking++
                    }
                    else -> {
                        // Every type except medication, general and OUTCOMES_V2 is counted as an
                        // observation.
                        observation++
                        if (isInactive) previousObservation++
                        else uncompletedObservation++
                    }
                }

                // The same id appearing twice in tasks is counted as unsynced twice.
                if (pending.contains(item.id)) unsynced++
            }
    }

    /**
     * Generate string to log view state
     *
     * @return string to log action list view state
     */
    fun getLogLine(): String {
        val tag = getLogTag()
        val sb = StringBuilder()
        sb.append("$tag, Total: $total tasks (unsynced: $unsynced), ")
        sb.append("General: $general (previous: $previousGeneral / uncompleted: $uncompletedGeneral), ")
        sb.append("Medication: $medications (previous: $previousMedications / uncompleted: $uncompletedMedications), ")
        sb.append("Tracking: $tracking (previous: $previousTracking / uncompleted: $uncompletedTracking), ")
        sb.append("Observations: $observation (previous: $previousObservation / uncompleted: $uncompletedObservation). ")
        return sb.toString()
    }

    /**
     * Generate string to log view based on specific filters
     *
     * @return string to log action list view state
     */
    fun getLogTag(): String {
        val clientBidName = customerBid
        val searchName = search

        // A non-empty customer bid takes precedence, so filter and search are left out of the tag.
        if(!clientBidName.isNullOrEmpty()) {
            return "View customer ($clientBidName) action list"
        }

        val filterName = filter
        var tag = "View action list with filter '$filterName'"

        // Search is appended only when its string form is not blank.
        if (searchName != null && searchName.toString().isNotBlank()) {
            tag += " and search '$search'"
        }
        return tag
    }

    /**
     * TaskList ViewState data class
     *
     * @property id task id
     * @property status task status
     * @property type task type
     */
    data class TaskViewState(var id: String, var status: TaskStatus, var type: TaskType)
}
