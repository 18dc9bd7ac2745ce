/*
 * Fills a label and value row from the model's title and value, skipping a null field so that its
 * text view keeps whatever it showed before.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LabelValueBinding
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel

internal class ObservationDetailsRegularItemViewHolder(private val binding: LabelValueBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(model: ObservationDetailItemModel) {
        model.title?.let(binding.labelText::setText)
        model.value?.let(binding.valueText::setText)
    }
}
