/*
 * Binds the visit sticky date header with the same relative date label as the other header
 * holders.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.VisitDateStickyHeaderBinding
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.clean.domain.model.task.StickyDateHeaderItemModel

class TaskDateStickyHeaderVisitViewHolder(private val binding: VisitDateStickyHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Rebinding recomputes the label against the current day.
     */
    fun bind(model: StickyDateHeaderItemModel) {
        binding.dateText.text = model.dateTime.formatUpdatedDate(binding.root.context)
    }
}
