/*
 * Filter row that adds a task count to the shared base binding: setAll binds the icon, label,
 * checked state and click, then writes the count into titleText.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.filter

import app.ui.binding.ItemRowBinding

class ActionsTypeFilterItemViewHolder(
    private val binding: ItemRowBinding
) : FilterItemViewHolder(
    binding = binding
) {
    fun setAll(
        iconDrawable: Int,
        labelText: String,
        isChecked: Boolean,
        count: Int,
        position: Int,
        onClick: (position: Int) -> Unit,
    ) {
        bind(iconDrawable, labelText, isChecked, position, onClick)
        binding.titleText.text = count.toString()
    }
}
