/*
 * Draws one selectable filter row: an icon, a label and a background whose tints follow whether
 * the row is selected. bind records the selected state first, then the three private setters read
 * it to choose selected or unselected colours, and last it installs a click listener that reports
 * the row's index to the caller. Subclasses call bind and then fill in any extra text of their
 * own.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.clean.presentation.utils.setBackgroundTint
import app.ui.binding.ItemRowBinding

abstract class FilterItemViewHolder(private val binding: ItemRowBinding) :
    RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * Set only by bind and read by the three setters, so it must be assigned before they run, as
     * bind does.
     */
    private var checked: Boolean = false

    open fun bind(
        @DrawableRes iconDrawable: Int,
        labelText: String,
        isChecked: Boolean,
        position: Int,
        onClick: (index: Int) -> Unit
    ) {
        checked = isChecked
        setBackground()
        setIcon(iconDrawable)
        setLabel(labelText)
        // The listener is replaced on every bind and reports the position passed to bind, not one
        // looked up at click time.
        itemView.setOnClickListener {
            onClick(position)
        }
    }

    private fun setBackground() {

        // The same box shape is used either way; only the tint colour changes with the selected
        // state.
        if (checked) {
            itemView.setBackgroundTint(
                com.draremex.passforcare.R.drawable.shape_rectangle_boxes,
                com.draremex.passforcare.R.color.primary_color_alt
            )
        } else {
            itemView.setBackgroundTint(
                com.draremex.passforcare.R.drawable.shape_rectangle_boxes,
                com.draremex.passforcare.R.color.secondary_text_color
            )
        }
    }

    private fun setIcon(@DrawableRes iconDrawable: Int) {
        binding.apply {
            if (checked) {
                iconImage.setBackgroundTint(
                    iconDrawable,
                    com.draremex.passforcare.R.color.vector_tint_color_selected
                )
            } else {
                iconImage.setBackgroundTint(
                    iconDrawable,
                    com.draremex.passforcare.R.color.vector_tint_color_alt
                )
            }
        }
    }

    private fun setLabel(labelText: String) {
        binding.apply {

            descriptionText.text = labelText
            if (checked) {
                // The label uses the same colour as the icon tint for this state, resolved from
                // the row's own context.
                descriptionText.setTextColor(
                    ContextCompat.getColor(
                        rootLayout.context,
                        com.draremex.passforcare.R.color.vector_tint_color_selected
                    )
                )
            } else {
                descriptionText.setTextColor(
                    ContextCompat.getColor(
                        rootLayout.context,
                        com.draremex.passforcare.R.color.vector_tint_color_alt
                    )
                )
            }
        }
    }
}
