/*
 * Shows every Completion filter value as a single-choice row list that can also be fully cleared,
 * and pushes the chosen value to the view model. setItems builds one item model per enum value, in
 * enum order. Row taps go through onItemClicked, which changes the items' checked flags, redraws
 * all rows and then calls vm.setFilter. Lookups by position depend on the list index, the item's
 * position field and the enum ordinal all being the same number.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemRowBinding

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.draremex.passforcare.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.presentation.ui.bookingList.BookingListViewModel
import com.draremex.passsystem.clean.presentation.utils.inflate

@StabilityInferred(parameters = 0)
class BookingCompletionFilterAdapter(
    private val vm: BookingListViewModel,
    private val terms: CustomisedTermsEntity
) : RecyclerView.Adapter<BookingCompletionFilterViewHolder>() {

    /**
     * One model per Completion value, in enum order, so the index equals the ordinal.
     */
    private val items = mutableListOf<BookingCompletionFilterItemModel>()

    /**
     * Example with values [A, B] and B checked: tapping B unchecks it and sets the filter to null,
     * while tapping A checks only A and sets the filter to A.
     */
    private fun onItemClicked(position: Int, clickedFilter: BookingListFilters.Completion?) {
        val currentClickedItem = getCurrentClickedItem()

        var requiredFilter = clickedFilter

        // Clicking the already selected item deselects it and clears the filter
        if (currentClickedItem != null && position == currentClickedItem) {
            items[position].toggle()
            requiredFilter = null
        } else {
            // Checks only the tapped row and unchecks all the others, so at most one item is ever
            // checked.
            items.forEachIndexed { index, item ->
                val isChecked = index == position
                item.setChecked(isChecked)
            }
        }
        // All rows are redrawn because both the newly checked row and the old one change.
        notifyDataSetChanged()
        vm.setFilter(requiredFilter)
    }

    /**
     * A null filter builds a list with nothing checked.
     */
    fun setItems(currentFilter: BookingListFilters.Completion? = null) {
        // Nothing to rebuild when the checked item already matches the filter
        if (items.isNotEmpty()) {
            val clicked = items.firstOrNull { it.isChecked() }
            // This also returns early when nothing is checked and currentFilter is null, because
            // both sides are null.
            if (clicked?.filter == currentFilter) {
                return
            }
        }
        items.clear()
        items.addAll(getFilterValues().map {
            BookingCompletionFilterItemModel(it, it.ordinal).apply {
                setChecked(it == currentFilter)
            }
        })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BookingCompletionFilterViewHolder, position: Int) {
        // The filter comes from the enum array, not from items, so the two must stay in the same
        // order.
        val key = getFilterValues()[position]
        holder.bind(key, items[position].isChecked(), position) {
            onItemClicked(it, key)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCompletionFilterViewHolder {
        val layout = R.layout.tasks_filter_viewholder_item
        return BookingCompletionFilterViewHolder(ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent), terms)
    }

    /**
     * Returns the item's stored position, which matches its list index only because it was set
     * from the ordinal.
     */
    private fun getCurrentClickedItem(): Int? {
        return items.firstOrNull { it.isChecked() }?.position
    }

    private fun getFilterValues(): Array<BookingListFilters.Completion> =
        BookingListFilters.Completion.values()

    override fun getItemCount(): Int = items.size

}
