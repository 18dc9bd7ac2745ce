/*
 * Fills a title and value row, assigning both texts even when null, so a recycled row never keeps
 * text from its earlier item.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleValueBinding
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel

internal class ObservationDetailsBoldItemViewHolder(private val binding: TitleValueBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * A null title or value clears that text view.
     */
    fun bind(model: ObservationDetailItemModel) {
        binding.titleText.text = model.title
        binding.valueText.text = model.value
    }
}
