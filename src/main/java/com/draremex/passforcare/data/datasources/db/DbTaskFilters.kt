/*
 * Holds one Filter for each task attribute used in database task queries, and every field defaults
 * to Filter.NotSelected carrying its value type's Java class.
 */
package com.draremex.passforcare.data.datasources.db

import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType
import com.draremex.passforcare.domain.entities.Filter

/**
 * Being a data class, copy() can change one filter and keep the rest, and equality compares all
 * eight filters.
 */
data class DbTaskFilters(
    val taskType: Filter<TaskType?> = Filter.NotSelected(TaskType::class.java),
    val status: Filter<TaskStatus?> = Filter.NotSelected(TaskStatus::class.java),
    val customerBid: Filter<String?> = Filter.NotSelected(String::class.java),
    val taskBid: Filter<String?> = Filter.NotSelected(String::class.java),
    val taskVisitId: Filter<String?> = Filter.NotSelected(String::class.java),
    val taskId: Filter<String?> = Filter.NotSelected(String::class.java),
    val bookingSource: Filter<String?> = Filter.NotSelected(String::class.java),
    val bookingSourceId: Filter<String?> = Filter.NotSelected(String::class.java)
)
