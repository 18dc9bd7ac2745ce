/*
 * A Time filter row model. isChecked is a mutable constructor property, so unlike the completion
 * model it takes part in equals, hashCode and copy.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList.filters

import androidx.compose.runtime.internal.StabilityInferred

import com.draremex.passsystem.clean.domain.model.booking.BookingListFilterItem
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters

@StabilityInferred(parameters = 0)
data class BookingTimeFilterItemModel(
    val filter: BookingListFilters.Time = BookingListFilters.Time.DEFAULT,
    var isChecked: Boolean,
    val position: Int
) : BookingListFilterItem
