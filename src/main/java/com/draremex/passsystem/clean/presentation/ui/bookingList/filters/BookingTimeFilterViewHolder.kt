/*
 * Binds a Time filter row by taking the icon, title resource and customizer from the enum value
 * and passing them on to the base holder.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList.filters

import app.ui.binding.ItemRowBinding

import androidx.compose.runtime.internal.StabilityInferred

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters

@StabilityInferred(parameters = 0)
class BookingTimeFilterViewHolder(binding: ItemRowBinding, terms: CustomisedTermsEntity) :
    BookingBaseFilterViewHolder(binding, terms) {

    fun bind(
        filter: BookingListFilters.Time,
        isChecked: Boolean,
        position: Int,
        onClick: (Int) -> Unit
    ) {
        // The filter's own customizer is passed here, so these titles can include text taken from
        // the customised terms.
        super.bind(filter.icon, filter.titleId, filter.customizer, position = position, isChecked = isChecked, onClick =  onClick)
    }
}
