package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.Filter
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType

/**
 * Every filter defaults to NotSelected with its value class, so EntityTaskFilters() leaves all filters
 * unset; set fields by name or with copy.
 */
data class EntityTaskFilters(
    val taskType: Filter<TaskType?> = Filter.NotSelected(TaskType::class.java),
    val status: Filter<TaskStatus?> = Filter.NotSelected(TaskStatus::class.java),
    val customerBid: Filter<String?> = Filter.NotSelected(String::class.java),
    val taskBid: Filter<String?> = Filter.NotSelected(String::class.java),
    val taskVisitId: Filter<String?> = Filter.NotSelected(String::class.java),
    val taskId: Filter<String?> = Filter.NotSelected(String::class.java),
    val bookingSource: Filter<String?> = Filter.NotSelected(String::class.java),
    val bookingSourceId: Filter<String?> = Filter.NotSelected(String::class.java)
) {
    /**
     * Lists every filter by name, as the data class would.
     */
    override fun toString(): String =
        "EntityTaskFilters(taskType=$taskType, status=$status, customerBid=$customerBid, taskBid=$taskBid, " +
            "taskVisitId=$taskVisitId, taskId=$taskId, bookingSource=$bookingSource, " +
            "bookingSourceId=$bookingSourceId)"
}
