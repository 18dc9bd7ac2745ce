/*
 * Turns each emitted list of booking items into shift groups and passes the groups downstream.
 * Items are read in list order: a Shift item closes the open group and becomes the new open shift,
 * other items collect as pending bookings, and a booking that starts after the open shift ends
 * closes that shift first. Bookings outside any shift form groups with a null shift. State is made
 * fresh for each emission, so nothing carries over between emissions.
 */
package com.draremex.passforcare.domain.usecases.bookings

import com.draremex.passforcare.domain.entities.EntityBookingListItem
import com.draremex.passforcare.domain.entities.EntityBookingType
import kotlinx.coroutines.flow.FlowCollector

class LoadBookingListCollector(
    private val downstream: FlowCollector<List<ShiftOfBookings>>
) : FlowCollector<List<EntityBookingListItem>> {
    override suspend fun emit(value: List<EntityBookingListItem>) {
        val state = LoadBookingListUseCase.GroupingState()
        state.apply {
            value.forEach { item ->
                when (item.type) {
                    EntityBookingType.Shift -> {
                        // With no pending bookings, the previous entry is the previous shift
                        // itself, so a shift with no bookings still closes as an empty group when
                        // another shift follows it.
                        (pendingBookings.lastOrNull() ?: lastShift)?.let { previousEntry ->
                            when {
                                // No shift is open, so the pending bookings sit outside any shift,
                                // coming either before the first shift or after an earlier shift
                                // was closed.
                                lastShift == null -> {
                                    if (previousEntry.start < item.start) {
                                        shiftGroups.add(
                                            ShiftOfBookings(shift = null, bookings = pendingBookings.toList())
                                        )
                                        pendingBookings.clear()
                                    } else {
                                        // Bookings that start exactly with the new shift are kept
                                        // back to join it, and the rest go into a shiftless group.
                                        // Example: pending bookings at 9:00 and 10:00 with a shift
                                        // at 10:00 put 9:00 in the shiftless group and 10:00 under
                                        // the shift. If every pending booking matches, the
                                        // shiftless group that is added is empty.
                                        val sameStart = mutableListOf<EntityBookingListItem>()
                                        val notSameStart = mutableListOf<EntityBookingListItem>()
                                        pendingBookings.forEach { value ->
                                            if (value.start == item.start) {
                                                sameStart.add(value)
                                            } else {
                                                notSameStart.add(value)
                                            }
                                        }
                                        shiftGroups.add(
                                            ShiftOfBookings(shift = null, bookings = notSameStart)
                                        )
                                        pendingBookings.clear()
                                        pendingBookings.addAll(sameStart)
                                    }
                                }

                                else -> {
                                    shiftGroups.add(
                                        ShiftOfBookings(
                                            shift = lastShift,
                                            bookings = pendingBookings.toList()
                                        )
                                    )
                                    pendingBookings.clear()
                                }
                            }
                        }
                        lastShift = item
                    }
                    else -> {
                        // The test is strictly after, so a booking starting exactly at the shift's
                        // end still joins that shift.
                        if (lastShift?.end?.let { it < item.start } == true) {
                            shiftGroups.add(
                                ShiftOfBookings(
                                    shift = lastShift,
                                    bookings = pendingBookings.toList()
                                )
                            )
                            pendingBookings.clear()
                            lastShift = null
                        }
                        pendingBookings.add(item)
                    }
                }
            }

            if (lastShift != null || pendingBookings.isNotEmpty()) {
                shiftGroups.add(
                    ShiftOfBookings(
                        shift = lastShift,
                        bookings = pendingBookings
                    )
                )
                // A new list is assigned rather than cleared because the group just added holds
                // this same list, not a copy.
                lastShift = null
                pendingBookings = mutableListOf()
            }
        }
        downstream.emit(state.shiftGroups.toList())
    }
}
