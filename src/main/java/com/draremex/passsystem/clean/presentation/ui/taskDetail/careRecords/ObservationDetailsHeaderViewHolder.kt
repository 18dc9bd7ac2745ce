/*
 * Shows a section header whose only view is a TextView set from the model's title.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleSubtitleBinding
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel

internal class ObservationDetailsHeaderViewHolder(private val binding: TitleSubtitleBinding) : RecyclerView.ViewHolder(binding.titleText) {

    fun bind(model: ObservationDetailItemModel) {
        // A null title leaves the text unchanged, so a recycled header keeps its earlier title.
        model.title?.let(binding.titleText::setText)
    }
}
