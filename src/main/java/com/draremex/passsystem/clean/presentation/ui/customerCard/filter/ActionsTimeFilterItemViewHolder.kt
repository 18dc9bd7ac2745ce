/*
 * Extends the shared filter row holder so that a time filter row also shows a count. setAll hands
 * the icon, label, check state and click handling to bind, then writes the count into titleText as
 * text.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.filter

import app.ui.binding.ItemRowBinding

class ActionsTimeFilterItemViewHolder(private val binding: ItemRowBinding) :
    FilterItemViewHolder(binding) {
    fun setAll(
        iconDrawable: Int,
        labelText: String,
        isChecked: Boolean,
        count: Int,
        position: Int,
        onClick: (Int) -> Unit,
    ) {
        bind(
            iconDrawable = iconDrawable,
            labelText = labelText,
            isChecked = isChecked,
            position = position,
            onClick = onClick,
        )
        binding.titleText.setText(count.toString())
    }
}
