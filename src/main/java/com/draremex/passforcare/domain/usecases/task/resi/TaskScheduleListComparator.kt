package com.draremex.passforcare.domain.usecases.task.resi

import com.draremex.passforcare.domain.repositories.ExtractedTask

/**
 * Orders the action list by schedule: earliest start first, then earliest end.
 */
class TaskScheduleListComparator : Comparator<ExtractedTask> {
    override fun compare(o1: ExtractedTask, o2: ExtractedTask): Int {
        return compareValuesBy(o1, o2, { it.task.start }, { it.task.end })
    }
}
