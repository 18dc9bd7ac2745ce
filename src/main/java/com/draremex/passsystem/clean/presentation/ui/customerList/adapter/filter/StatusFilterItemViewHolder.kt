package com.draremex.passsystem.clean.presentation.ui.customerList.adapter.filter

import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter.FilterItemViewHolder
import app.ui.binding.ItemRowBinding

class StatusFilterItemViewHolder(private val binding: ItemRowBinding) : FilterItemViewHolder(binding) {

    /**
     * Sets up visual elements for the item view
     *
     * @param iconDrawable  the icon to show with the item
     * @param labelText     the text to show with the item
     * @param isChecked     if the item view should be shown as checked (selected)
     * @param count     current count value
     * @param onClick       action to trigger when a click was received for the item
     */
    fun setAll(
        iconDrawable: Int,
        labelText: String,
        isChecked: Boolean,
        count: Int,
        position: Int,
        onClick: (Int) -> Unit
    ) {
        // The base bind sets icon, label, checked state and click. The count is written after it,
        // so titleText ends up showing the count whatever bind put there.
        bind(iconDrawable, labelText, isChecked, position,onClick)
        binding.titleText.setText(count.toString())

    }
}
