package com.draremex.passforcare.domain.usecases.mediaplayer

import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent

internal class StartTimeComparator : Comparator<Pair<EntityMediaPlayerContent, SwitchVisitItem>> {

    /**
     * Orders only by the task's startTimeForSorting. The SwitchVisitItem half of each pair never
     * affects the order.
     */
    override fun compare(lhs: Pair<EntityMediaPlayerContent, SwitchVisitItem>, rhs: Pair<EntityMediaPlayerContent, SwitchVisitItem>): Int {
        return compareValues(lhs.first.task.getStartTimeForSorting(), rhs.first.task.getStartTimeForSorting())
    }
}
