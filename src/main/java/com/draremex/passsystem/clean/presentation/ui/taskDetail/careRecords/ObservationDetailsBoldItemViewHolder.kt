package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleValueBinding
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel

internal class ObservationDetailsBoldItemViewHolder(private val binding: TitleValueBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * A null title or value leaves that text view unchanged instead of clearing it.
     */
    fun bind(model: ObservationDetailItemModel) {
        model.title?.let(binding.titleText::setText)
        model.value?.let(binding.valueText::setText)
    }
}
