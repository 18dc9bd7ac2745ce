package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import androidx.recyclerview.widget.RecyclerView

import databinding.OfficeItemBinding

/**
 * Section header holder. bind sets only the office name label text.
 */
class ListSectionViewHolder(
    private val binding: OfficeItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(label: String) {
        binding.officeNameLabel.text = label
    }
}
