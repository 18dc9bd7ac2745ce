/*
 * Builds a filter row's title by formatting a string resource with one argument taken from the
 * customised terms, then hands the icon, title, checked state, position and click callback to the
 * shared row holder's bind. Subclasses choose the resources and the customiser.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList.filters

import app.ui.binding.ItemRowBinding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter.FilterItemViewHolder

@StabilityInferred(parameters = 0)
abstract class BookingBaseFilterViewHolder(binding: ItemRowBinding, val terms: CustomisedTermsEntity) :
    FilterItemViewHolder(binding) {

    fun bind(
        @DrawableRes icon: Int,
        @StringRes text: Int,
        customiser: (CustomisedTermsEntity) -> String = { "" },
        isChecked: Boolean,
        position: Int,
        onClick: (Int) -> Unit
    ) {
        // The customiser gets the holder's terms, and its result becomes the only format argument
        // for the text resource.
        val title = itemView.context.getString(text, customiser(terms))
        super.bind(icon, title, isChecked, position, onClick)
    }

}
