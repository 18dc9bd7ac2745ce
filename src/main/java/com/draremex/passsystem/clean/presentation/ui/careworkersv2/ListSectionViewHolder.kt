/*
 * Holds one section header row and sets its office name label from the given text.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import androidx.recyclerview.widget.RecyclerView

import com.draremex.passsystem.clean.presentation.databinding.ListSectionBinding

class ListSectionViewHolder(
    private val binding: ListSectionBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(label: String) {
        binding.officeNameLabel.text = label
    }
}
