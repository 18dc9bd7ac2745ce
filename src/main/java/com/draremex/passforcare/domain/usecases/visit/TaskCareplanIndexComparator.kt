package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.ExtractedTask

/**
 * Orders extracted tasks by the index of their careplan info.
 */
class TaskCareplanIndexComparator<T> : Comparator<T> {
    /**
     * Both arguments must be ExtractedTask at runtime, or the cast throws; compareValues orders a
     * null careplan index before any non-null one.
     */
    override fun compare(first: T, second: T): Int = compareValues(
        (first as ExtractedTask).task.careplanInfo?.index, (second as ExtractedTask).task.careplanInfo?.index
    )
}
