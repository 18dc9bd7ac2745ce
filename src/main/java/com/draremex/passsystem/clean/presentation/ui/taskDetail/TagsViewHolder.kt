/*
 * Binds one Condition to a pill-shaped row and forwards clicks to a listener. The condition type
 * decides the background, label text, icon, and one color shared by the label and the icon tint. A
 * click reaches the listener only when the tag has a non-empty value and is an ALLERGIES, DOLS or
 * DNACPR type.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

import android.content.res.ColorStateList
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ImageTextItemBinding

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.ui.screens.customer.Condition

class TagsViewHolder(private val binding: ImageTextItemBinding) :
    RecyclerView.ViewHolder(binding.rootLayout) {
    fun bind(tag: Condition, callback: OnClickListener) {
        val type = tag.type
        if (type.isActive) {
            binding.rootLayout.setBackgroundResource(R.drawable.account_details_highlight_tag_pill)
        } else {
            binding.rootLayout.setBackgroundResource(R.drawable.account_details_tag_pill)
        }
        binding.labelText.text = binding.rootLayout.context.getString(type.labelRes)
        val imageRes = type.iconRes
        // A missing icon clears the image so a recycled row does not keep the previous tag's icon.
        if (imageRes != null) {
            binding.iconImage.setImageResource(imageRes.toInt())
        } else {
            binding.iconImage.setImageDrawable(null)
        }
        val labelColor: Int
        if (type.isActive) {
            labelColor = binding.rootLayout.context.getColor(R.color.black)
        } else {
            labelColor = binding.rootLayout.context.getColor(R.color.greyscale_700)
        }

        binding.labelText.setTextColor(labelColor)
        // The icon tint uses the label color, so active and inactive tags differ in both text and
        // icon.
        ImageViewCompat.setImageTintList(binding.iconImage, ColorStateList.valueOf(labelColor))

        binding.rootLayout.setOnClickListener {
            // Tags with an empty value never open details; the click is only logged.
            if (tag.value.isNotEmpty()) {
                // Other condition types are ignored, without a log entry.
                if (type == Condition.ConditionType.ALLERGIES ||
                    type == Condition.ConditionType.DOLS ||
                    type == Condition.ConditionType.DNACPR ) {
                    callback.onTagClicked(tag)
                }
            } else {
                AppLogger.userFlow(binding.javaClass, "${type.javaClass.simpleName} is empty, will not display popup")
            }
        }
    }

    interface OnClickListener {
        fun onTagClicked(tag: Condition)
    }
}
