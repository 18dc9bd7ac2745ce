/*
 * Backs a RecyclerView of ad hoc task cards. It keeps its own list of items, inflates an
 * ItemCardBinding per row, and lets AdHocTaskListViewHolder fill the row and forward taps to the
 * given listener. The list changes only through updateTaskList, which swaps in a whole new list,
 * or clear. Both then redraw every row with notifyDataSetChanged.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import app.ui.binding.ItemCardBinding

class AdHocTaskListAdapter(
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * addAll copies the caller's elements in, so later changes to the caller's list do not reach
     * the rows until the next update.
     */
    private val items = ArrayList<AdHocTaskItem>()

    private fun addItems(addItems: List<AdHocTaskItem>) = items.addAll(addItems)

    internal fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ItemCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AdHocTaskListViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only AdHocTaskListViewHolder
        // instances.
        holder as AdHocTaskListViewHolder
        holder.bind(items[position], itemClickListener)
    }

    fun interface OnItemClickListener {
        fun onItemClick(adHocTaskItem: AdHocTaskItem)
    }

    /**
     * The list is replaced rather than appended to, so a refresh with an empty list leaves no
     * rows.
     */
    internal fun updateTaskList(
        updatedItems: List<AdHocTaskItem>
    ) {
        // clear data in case this is a refresh
        items.clear()
        // add the new items
        addItems(updatedItems)
        notifyDataSetChanged()
    }
}
