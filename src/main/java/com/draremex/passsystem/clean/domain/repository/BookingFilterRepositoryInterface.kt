/*
 * Reads and writes the booking list's three filters: completion, group-by and time. Completion is
 * the only nullable one, and resetCompletionFilter is separate from setCompletionFilter. The time
 * and group-by getters always return a value.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters.Completion
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters.GroupBy
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters.Time

interface BookingFilterRepositoryInterface {
    fun getCompletionFilter(): Completion?
    fun getGroupByFilter(): GroupBy
    fun getTimeFilter(): Time
    fun setCompletionFilter(filter: Completion?)
    fun resetCompletionFilter()
    fun setGroupByFilter(filter: GroupBy)
    fun setTimeFilter(filter: Time)
}
