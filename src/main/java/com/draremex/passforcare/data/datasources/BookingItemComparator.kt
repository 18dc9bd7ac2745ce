/*
 * Sorts booking items by ascending start using compareValues, which puts a null start first, while
 * a null item fails its cast.
 */
package com.draremex.passforcare.data.datasources

import entities.BookingItem

class BookingItemComparator<T : BookingItem?> : Comparator<T?> {
    override fun compare(bookingA: T?, bookingB: T?): Int {
        val startA = (bookingA as BookingItem).start
        val startB = (bookingB as BookingItem).start
        return compareValues(startA, startB)
    }
}
