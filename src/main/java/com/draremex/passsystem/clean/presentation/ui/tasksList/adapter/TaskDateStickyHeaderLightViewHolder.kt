/*
 * Binds the light sticky date header, whose text is the model's date labelled by formatUpdatedDate
 * against the current day.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.LightDateStickyHeaderBinding
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.clean.domain.model.task.StickyDateHeaderItemModel

class TaskDateStickyHeaderLightViewHolder(private val binding: LightDateStickyHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: StickyDateHeaderItemModel) {
        binding.dateText.text = model.dateTime.formatUpdatedDate(binding.root.context)
    }
}
