package com.draremex.passforcare.domain.usecases.mediaplayer

import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent

internal class StartTimeComparator : Comparator<Pair<String, EntityMediaPlayerContent>> {

    /**
     * Orders only by the task's startTimeForSorting. The String half of each pair never affects
     * the order.
     */
    override fun compare(lhs: Pair<String, EntityMediaPlayerContent>, rhs: Pair<String, EntityMediaPlayerContent>): Int {
        return compareValues(lhs.second.task.getStartTimeForSorting(), rhs.second.task.getStartTimeForSorting())
    }
}
