/*
 * Binds one detail row: it sets the label text, shows either the item's icon or a blank space the
 * width of an icon, and tints the icon. A label can also be made clickable so that it dials its
 * own text. Rows are recycled, so every branch resets the padding, visibility and listener that
 * another item may have set.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailListItem
import com.draremex.passsystem.clean.presentation.utils.convertDpToPixel
import com.draremex.passsystem.clean.presentation.utils.dialPhone
import com.draremex.passsystem.clean.presentation.databinding.PersonalDetailItemBinding

class PersonalDetailListItemViewHolder(private val binding: PersonalDetailItemBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(detailListItem: DetailListItem) {
        val icon = detailListItem.iconResId
        // With no icon, the icon is hidden and the label is indented 54 dp, so its text lines up
        // with rows that show an icon.
        if (icon == null) {
            val padding = 54f.convertDpToPixel(
                binding.root.context
            ).toInt()
            binding.label.apply {
                setPadding(padding, 0, 0, 0)
            }
            binding.icon.visibility = View.GONE
        } else {
            // Clears any indent left on this recycled row by an item without an icon.
            binding.label.setPadding(0, 0, 0, 0)
            binding.icon.apply {
                setImageResource(icon)
                visibility = View.VISIBLE
            }
        }

        binding.label.apply {
            text = detailListItem.label
        }
        // The tint is applied on every bind, including rows whose icon is hidden.
        binding.icon.setColorFilter(
            ContextCompat.getColor(
                binding.root.context,
                R.color.mostly_black
            )
        )
        if (detailListItem.canCall) {
            binding.label.setOnClickListener {
                // The label text itself is passed to dialPhone as the number.
                dialPhone(binding.root.context, detailListItem.label)
            }
        } else {
            // Clearing the listener keeps a recycled row from still dialing a previous item's
            // label.
            binding.label.setOnClickListener(null)
        }

    }
}
