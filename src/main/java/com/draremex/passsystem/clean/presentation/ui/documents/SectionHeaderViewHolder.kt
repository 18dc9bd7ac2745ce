/*
 * Binds a section header item to its view by showing the item's name as the title text.
 */
package com.draremex.passsystem.clean.presentation.ui.documents

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.TitlePairBinding

import com.draremex.passsystem.clean.presentation.ui.documents.model.SectionItem

class SectionHeaderViewHolder(private val binding: TitlePairBinding) : RecyclerView.ViewHolder(binding.titleText) {
    fun bind(item: SectionItem) {
        binding.titleText.text = item.name
    }
}
