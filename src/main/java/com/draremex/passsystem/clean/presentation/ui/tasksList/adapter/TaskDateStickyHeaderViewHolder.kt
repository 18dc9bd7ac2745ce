/*
 * Binds the standard sticky date header, labelling the model's date as yesterday, today or
 * tomorrow where it applies.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.DateStickyHeaderBinding
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.clean.domain.model.task.StickyDateHeaderItemModel

class TaskDateStickyHeaderViewHolder(private val binding: DateStickyHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The label is computed at bind time, so it reflects the clock when the row is bound.
     */
    fun bind(model: StickyDateHeaderItemModel) {
        binding.dateText.text = model.dateTime.formatUpdatedDate(binding.root.context)
    }
}
