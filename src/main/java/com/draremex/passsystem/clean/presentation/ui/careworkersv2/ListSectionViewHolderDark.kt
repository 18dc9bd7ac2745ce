/*
 * A dark section header row whose label is set from a string resource id, resolved with the row's
 * own resources at bind time.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.draremex.passsystem.clean.presentation.databinding.ListSectionDarkBinding

class ListSectionViewHolderDark(
    private val binding: ListSectionDarkBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(@StringRes labelStringId: Int) {
        binding.label.text =
            binding.root.resources.getString(labelStringId)
    }
}
