package com.draremex.passforcare.domain.usecases.bookings

import com.draremex.passforcare.domain.entities.EntityBookingListItem
import com.draremex.passforcare.domain.repositories.SyncRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads the booking list and groups the bookings under their shifts.
 */
class LoadBookingListUseCase(private val repositoryBookings: SyncRepository) {
    /** Every change of the local bookings emits the list again, grouped under their shifts. */
    fun load(): Flow<List<ShiftOfBookings>> = flow {
        repositoryBookings.observeBookingListItems().collect(LoadBookingListCollector(this))
    }

    // Running state while bookings are grouped into shifts.
    class GroupingState {
        /**
         * Closed groups, in input order.
         */
        val shiftGroups: MutableList<ShiftOfBookings> = mutableListOf()
        /**
         * Null means the pending bookings belong to no shift.
         */
        var lastShift: EntityBookingListItem? = null
        /**
         * A var so a list already handed to a group can be replaced, not cleared.
         */
        var pendingBookings: MutableList<EntityBookingListItem> = mutableListOf()
    }
}
