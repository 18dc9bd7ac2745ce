/*
 * Compares extracted tasks by the start value of their nested task.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.repositories.ExtractedTask

/** Orders by task start, latest first. */
class StartTimeComparator : Comparator<ExtractedTask> {
    override fun compare(first: ExtractedTask, second: ExtractedTask): Int {
        // Arguments are swapped, so comparing start 5 against start 10 returns a positive result
        // and 10 sorts ahead of 5.
        return compareValues(second.task.start, first.task.start)
    }
}
