/*
 * Holds task counts for each list filter, all zero by default, so an empty instance means nothing
 * was counted.
 */
package com.draremex.passforcare.domain.usecases.task.resi

data class TaskFilterCount(
    val total: Int = 0,
    val medications: Int = 0,
    val observations: Int = 0,
    val general: Int = 0,
    val tracking: Int = 0,
    val allDay: Int = 0,
    val due: Int = 0,
    val overdue: Int = 0,
    val later: Int = 0,
    val previous: Int = 0,
)
