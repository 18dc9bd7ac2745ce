/*
 * Holds one Completion filter row: the filter it stands for, its row position, and a checked flag
 * that the adapter changes. The flag is declared in the class body, so the data class's equals,
 * hashCode and copy ignore it.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList.filters

import androidx.compose.runtime.internal.StabilityInferred

import com.draremex.passsystem.clean.domain.model.booking.BookingListFilterItem
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters

@StabilityInferred(parameters = 0)
data class BookingCompletionFilterItemModel(
    val filter: BookingListFilters.Completion = BookingListFilters.Completion.COMPLETED,
    val position: Int
) : BookingListFilterItem {

    private var checked = false

    /**
     * The guard only skips a write that would change nothing.
     */
    fun setChecked(isChecked: Boolean) {
        if (this.checked != isChecked) {
            this.checked = isChecked
        }
    }

    /**
     * The adapter calls this only on the row that is already checked, so in practice it clears the
     * check.
     */
    fun toggle() {
        setChecked(!this.checked)
    }

    fun isChecked() = checked
}
