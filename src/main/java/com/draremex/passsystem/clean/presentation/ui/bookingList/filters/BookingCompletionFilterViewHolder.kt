/*
 * Binds a Completion filter row by taking the icon and title resource from the enum value and
 * passing them, with the checked state and click callback, to the base holder.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList.filters

import app.ui.binding.ItemRowBinding

import androidx.compose.runtime.internal.StabilityInferred

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters

@StabilityInferred(parameters = 0)
class BookingCompletionFilterViewHolder(binding: ItemRowBinding, terms: CustomisedTermsEntity) :
    BookingBaseFilterViewHolder(binding, terms) {

    fun bind(
        filter: BookingListFilters.Completion,
        isChecked: Boolean,
        position: Int,
        onClick: (Int) -> Unit
    ) {
        // The customiser always returns an empty string, so these titles never use the terms.
        super.bind(filter.icon, filter.titleId, { "" }, position = position, isChecked = isChecked, onClick =  onClick)
    }
}
