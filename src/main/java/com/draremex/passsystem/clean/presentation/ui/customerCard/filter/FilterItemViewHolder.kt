/*
 * Base view holder for filter rows built on ItemRowBinding. bind records the checked state, tints
 * the row background and the icon, and sets the label text and colour according to that state. It
 * then routes clicks to the given callback with the bound position. Subclasses such as
 * ActionsTypeFilterItemViewHolder call bind and add their own fields.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.filter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.clean.presentation.utils.setBackgroundTint
import app.ui.binding.ItemRowBinding
import com.draremex.passsystem.R

abstract class FilterItemViewHolder(
    private val binding: ItemRowBinding
) : RecyclerView.ViewHolder(
    binding.rootLayout
) {

    private fun setBackground() {
        val container = itemView


        // set background tint
        if (checked) {
            container.setBackgroundTint(2131231690, 2131099933)
        }
        if (checked) {
            container.setBackgroundTint(2131231690, 2131100676)
            return
        }
        // Unchecked rows reach this line and get the card tint.
        container.setBackgroundTint(2131231690, R.color.color_careworker_card_tint)
    }


    private fun setIcon(icon: Int) {
        val view = binding.iconImage


        // set icon tint
        if (checked) {
            view.setBackgroundTint(icon, R.color.color_filter_item)
        }
        if (checked) {
            view.setBackgroundTint(icon, 2131100677)
            return
        }
        // Unchecked icons get the list colour.
        view.setBackgroundTint(icon, R.color.color_customers_list_colours)
    }


    private fun setLabel(description: String) {
        binding.descriptionText.apply {
            text = description
            val context = binding.rootLayout.context
            if (checked) {
                setTextColor(ContextCompat.getColor(context, R.color.color_filter_item))
            }
            if (checked) {
                setTextColor(ContextCompat.getColor(context, 2131100677))
                return
            }
            setTextColor(ContextCompat.getColor(context, R.color.color_customers_list_colours))
        }
    }


    open fun bind(
        iconDrawable: Int,
        labelText: String,
        isChecked: Boolean,
        position: Int,
        onClick: ((position: Int) -> Unit)
    ) {
        // Must be set first, because setBackground, setIcon and setLabel all read checked.
        this.checked = isChecked
        setBackground()
        setIcon(iconDrawable)
        setLabel(labelText)
        // Replaces any listener from an earlier bind, so a recycled row reports the position it
        // was last bound to.
        itemView.setOnClickListener {
            onClick(position)
        }
    }


    /**
     * Defaults to unchecked; only bind changes it.
     */
    private var checked: Boolean = false
}
