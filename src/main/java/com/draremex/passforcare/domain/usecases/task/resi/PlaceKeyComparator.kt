/*
 * Orders location keys by building name alone and leaves floor ties to a chained comparator.
 */
package com.draremex.passforcare.domain.usecases.task.resi

class PlaceKeyComparator <T: LocationComparator.Params>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1.building, o2.building)
    }
}
