/*
 * Orders domain tasks by planned start time ascending, so the earliest planned task comes first.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.Task

class PlannedStartTimeComparator : Comparator<Task> {
    override fun compare(first: Task, second: Task): Int {
        return compareValues(first.plannedStartTime, second.plannedStartTime)
    }
}
