package com.draremex.passsystem.datasources

import app.data.DbBooking

import java.util.Comparator

// Orders bookings by their start time.
internal class TaskStartComparator : Comparator<DbBooking> {
    /**
     * Equal starts compare as 0, so a stable sort keeps their order.
     */
    override fun compare(o1: DbBooking, o2: DbBooking): Int {
        return compareValues(o1.start, o2.start)
    }
}
