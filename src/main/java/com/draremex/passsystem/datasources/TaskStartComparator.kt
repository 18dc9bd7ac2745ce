package com.draremex.passsystem.datasources

import comparison.TimeValueComparator
import app.data.DbBooking

import java.util.Comparator

// Orders bookings by their start time.
internal class TaskStartComparator : Comparator<DbBooking> {
    /**
     * Ties and missing starts follow TimeValueComparator's rules.
     */
    override fun compare(o1: DbBooking, o2: DbBooking): Int {
        return TimeValueComparator.compare(o1.start, o2.start)
    }
}
