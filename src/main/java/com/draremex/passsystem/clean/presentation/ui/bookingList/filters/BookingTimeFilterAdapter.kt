/*
 * Shows every Time filter value as a radio-style row list where exactly one value stays selected,
 * and forwards changes to the view model. setItems rebuilds the list, in enum order, from the
 * current filter. Taps go through onItemClicked, which moves the check and then calls
 * vm.setFilter. Positions, list indexes and enum ordinals are the same number.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemRowBinding

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.draremex.passforcare.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilter
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.presentation.ui.bookingList.BookingListViewModel
import com.draremex.passsystem.clean.presentation.utils.inflate

@StabilityInferred(parameters = 0)
class BookingTimeFilterAdapter(
    private val vm: BookingListViewModel,
    private val terms: CustomisedTermsEntity
) : RecyclerView.Adapter<BookingTimeFilterViewHolder>() {

    private val items = mutableListOf<BookingTimeFilterItemModel>()

    /**
     * Tapping the row that is already checked does nothing, so a Time filter can't be cleared,
     * unlike the completion list.
     */
    fun onItemClicked(position: Int, filter: BookingListFilter) {
        if(items[position].isChecked) {
            return
        }
        items.forEachIndexed { index, item ->
            item.isChecked = index == position
        }
        notifyDataSetChanged()
        vm.setFilter(filter)
    }

    fun setItems(currentFilter: BookingListFilters.Time = BookingListFilters.Time.DEFAULT) {
        // With an empty list, firstOrNull gives null, which never equals the non-null
        // currentFilter, so the first call always builds the list.
        if (items.firstOrNull { it.isChecked }?.filter == currentFilter) {
            return
        }
        items.clear()
        items.addAll(getFilterList().map {
            // Exactly one row starts checked: the one whose value equals currentFilter.
            BookingTimeFilterItemModel(it, it == currentFilter, it.ordinal)
        })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BookingTimeFilterViewHolder, position: Int) {
        // The key comes from the enum array by position, so it must line up with items[position].
        val key = getFilterList()[position]
        holder.bind(key, items[position].isChecked, position) {
            onItemClicked(it, key)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingTimeFilterViewHolder {
        val layout = R.layout.tasks_filter_viewholder_item
        return BookingTimeFilterViewHolder(ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent), terms)
    }

    private fun getFilterList(): Array<BookingListFilters.Time> = BookingListFilters.Time.values()

    override fun getItemCount(): Int = items.size
}
