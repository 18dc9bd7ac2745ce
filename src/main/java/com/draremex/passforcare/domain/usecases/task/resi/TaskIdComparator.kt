/*
 * Orders tasks by ascending id, which gives the later stable sorts in groupTasks a fixed tie
 * order.
 */
package com.draremex.passforcare.domain.usecases.task.resi

import com.draremex.passforcare.domain.repositories.ExtractedTask

class TaskIdComparator<T: ExtractedTask>() : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1.task.id, o2.task.id)
    }
}
