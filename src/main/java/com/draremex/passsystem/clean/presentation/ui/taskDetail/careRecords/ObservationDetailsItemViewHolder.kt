/*
 * Fills a title and subtitle row from the model's title and value; a null field leaves its text as
 * it was, so a recycled row can keep earlier text.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleSubtitleRowBinding
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel

internal class ObservationDetailsItemViewHolder(private val binding: TitleSubtitleRowBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(model: ObservationDetailItemModel) {
        model.title?.let(binding.titleText::setText)
        model.value?.let(binding.subtitleText::setText)
    }
}
