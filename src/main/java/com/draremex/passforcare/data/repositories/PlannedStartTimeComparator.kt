package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.Task

/**
 * Ascending by planned start; compareValues puts null planned times before all others.
 */
class PlannedStartTimeComparator : Comparator<Task> {
    override fun compare(p0: Task, p1: Task): Int {
        return compareValues(p0.plannedStartTime, p1.plannedStartTime)
    }
}
