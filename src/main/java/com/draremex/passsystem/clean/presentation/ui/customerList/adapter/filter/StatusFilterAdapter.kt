/*
 * Feeds a RecyclerView of status filter rows, each showing an icon, a title, a customer count and
 * a checked state. setState stores the counts, rebuilds one Boolean flag per row with only the
 * chosen position set, and redraws the list. Before the first setState the flag list is empty, so
 * no rows appear. Each bound row reports its StatusType to the listener when clicked.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList.adapter.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.clean.domain.model.customer.CustomerFilterCount
import com.draremex.passsystem.ui.screens.customer.StatusType
import app.ui.binding.ItemRowBinding

class StatusFilterAdapter(
    internal val listener: StatusFilterAdapterListener?,
) : RecyclerView.Adapter<StatusFilterItemViewHolder>() {


    /**
     * One flag per row; exactly one is true when setState gets a position from 0 to
     * ACTION_FILTER_SIZE - 1, and none is true for any other position.
     */
    private val items: MutableList<Boolean> = mutableListOf()
    var customerFilterCount: CustomerFilterCount = CustomerFilterCount()

    fun setState(position: Int, customerFilterCount: CustomerFilterCount) {
        this.customerFilterCount = customerFilterCount
        items.clear()
        isChecked(position)

        // The whole list is redrawn because every flag and every count may change.
        notifyDataSetChanged()
    }

    /**
     * For example, isChecked(0) after a clear leaves items as [true, false, false].
     */
    private fun isChecked(position: Int) {
        for (i in 0 until ACTION_FILTER_SIZE) {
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
        // Row p shows the p-th StatusType constant in declaration order; with ACTION_FILTER_SIZE
        // rows, only the first three constants can appear.
        StatusType.values()[position].also {
            val context = holder.itemView.context

            fun set(qty: Int) {
                // The click lambda ignores the index it receives and reports the enum constant of
                // this row.
                holder.setAll(
                    it.iconId,
                    context.getString(it.titleId),
                    items[position],
                    qty,
                    position,
                ) { _ -> listener?.statusFilterSelected(it) }
            }

            when (it) {
                // ALL_CUSTOMERS gets no set call, so its holder's views are left as they were.
                StatusType.ALL_CUSTOMERS -> {}
                StatusType.ACTIVE -> set(customerFilterCount.active)
                StatusType.INACTIVE -> set(customerFilterCount.inactive)
                StatusType.ASSESSMENT -> set(customerFilterCount.assessment)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusFilterItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRowBinding.inflate(inflater, parent)

        return StatusFilterItemViewHolder(binding)
    }

    /**
     * A listener for status filter
     */
    interface StatusFilterAdapterListener {

        /**
         * Called when a status filter was selected
         *
         * @param statusFilter  the selected status filter
         */
        fun statusFilterSelected(statusFilter: StatusType)
    }

    companion object {
        const val ACTION_FILTER_SIZE = 3
    }
}
