/*
 * Binds a time-filter row through the shared base bind and then shows the row's task count as
 * text.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter

import androidx.annotation.DrawableRes
import app.ui.binding.ItemRowBinding

class TaskTimeFilterItemViewHolder(private val binding: ItemRowBinding) : FilterItemViewHolder(binding) {

    fun setAll(
        @DrawableRes iconDrawable: Int, labelText: String, isChecked: Boolean,
        count: Int, position: Int, onClick: (index: Int) -> Unit,
    ) {
        bind(iconDrawable, labelText, isChecked, position, onClick)
        // A count of zero shows as "0"; the field is never hidden.
        binding.titleText.text = count.toString()
    }

}
