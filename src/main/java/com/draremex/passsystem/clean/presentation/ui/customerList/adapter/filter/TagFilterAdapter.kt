/*
 * Drives a RecyclerView of tag filter rows, each showing a tag icon, a title, a customer count and
 * a checked state. setState replaces the counts, rebuilds the per-row checked flags with only one
 * position set, and notifies the adapter. Each row p binds the p-th TagType constant in
 * declaration order and takes its count from the matching CustomerFilterCount field. A click
 * reports the row's TagType to the listener. Until the first setState the flag list is empty, so
 * there are no rows.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList.adapter.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.clean.domain.model.customer.CustomerFilterCount
import com.draremex.passsystem.ui.screens.customer.TagType
import app.ui.binding.ItemRowBinding

class TagFilterAdapter(
    private val listener: TagFilterAdapterListener?,
) : RecyclerView.Adapter<StatusFilterItemViewHolder>() {

    /**
     * Public and mutable; clear() empties it without a notify call, and the next setState refills
     * it and notifies.
     */
    var items = mutableListOf<Boolean>()
    /**
     * All counts start at zero and are replaced on each setState.
     */
    private var customerFilterCount: CustomerFilterCount = CustomerFilterCount(0, 0, 0, 0, 0, 0, 0, 0)

    fun clear() {
        items.clear()
    }

    fun setState(position: Int, customerFilterCount: CustomerFilterCount) {
        this.customerFilterCount = customerFilterCount
        items.clear()
        isChecked(position)

        notifyDataSetChanged()
    }

    /**
     * For example, isChecked(2) on an empty list yields [false, false, true]; a position outside 0
     * until FILTER_SIZE leaves every flag false.
     */
    private fun isChecked(position: Int) {
        for (i in 0 until FILTER_SIZE) {
            if (i == position) {
                items += true
            } else {
                items += false
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StatusFilterItemViewHolder, position: Int) {

        val context = holder.itemView.context
        // Only FILTER_SIZE rows exist, so only the first three TagType constants are ever looked
        // up here.
        val tag = TagType.values()[position]
        when (tag) {
            // Each tag reads its own count field: DNRCPR uses dnr, DOLS uses dols, and ALLERGIES
            // uses allergies.
            TagType.DNRCPR -> setFilter(holder, context, this, position, tag, tag.iconId, tag.titleId, customerFilterCount.dnr)
            TagType.DOLS -> setFilter(holder, context, this, position, tag, tag.iconId, tag.titleId, customerFilterCount.dols)
            TagType.ALLERGIES -> setFilter(holder, context,  this, position, tag, tag.iconId, tag.titleId, customerFilterCount.allergies)
            // ALL gets no setFilter call, so its holder's views stay as they were.
            TagType.ALL -> {}
        }
    }


    /**
     * filterAdapter is this adapter at every call site, so the flags and the listener come from
     * the same instance that bound the row.
     */
    private fun setFilter(holder: StatusFilterItemViewHolder, context: Context,  filterAdapter : TagFilterAdapter, position: Int, tag: TagType, @DrawableRes iconId: Int, @StringRes title: Int, quantity : Int) {
        holder.setAll(
            iconId,
            context.getString(title),
            filterAdapter.items[position],
            quantity,
            position
        ) { _ -> filterAdapter.listener?.tagFilterSelected(tag) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusFilterItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRowBinding.inflate(inflater, parent)

        return StatusFilterItemViewHolder(binding)
    }

    companion object {
        /**
         * The number of tag items
         */
        const val FILTER_SIZE = 3
    }

    /**
     * A listener for tag filter
     */
    interface TagFilterAdapterListener {

        /**
         * Called when a tag filter was selected
         *
         * @param tagsFilter  the selected tag filter
         */
        fun tagFilterSelected(tagsFilter: TagType)
    }
}
