package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.domain.entities.ITaskResult

/**
 * Sort reverse order so the latest one appears first
 */
internal class AttemptDateComparator : Comparator<ITaskResult.Attempt> {
    /**
     * Swapping the arguments reverses natural order. Because compareValues ranks null lowest,
     * attempts without a date sort last.
     */
    override fun compare(first: ITaskResult.Attempt, second: ITaskResult.Attempt): Int {
        return compareValues(
            second.date, // Latest date first
            first.date
        )
    }
}
