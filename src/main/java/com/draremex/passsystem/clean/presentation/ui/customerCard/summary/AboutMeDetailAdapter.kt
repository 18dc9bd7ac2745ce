/*
 * Holds the items and an edit-mode flag, and shows each item as a row bound by
 * AboutMeDetailViewHolder, which gets the edit callback and calls it when a value is tapped in
 * edit mode. setItems replaces the whole list and setEditModeActive restyles every row, so both
 * redraw all rows. updateItem copies new content into the matching stored entries and refreshes
 * only those positions.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.clean.presentation.databinding.AboutMeDetailBinding
import com.draremex.passsystem.R

class AboutMeDetailAdapter(
    private val onEditItem: (AboutMeDisplayItem) -> Unit,
) : RecyclerView.Adapter<AboutMeDetailViewHolder>() {
    private val items = mutableListOf<AboutMeDisplayItem>()
    private var isEditModeActive = false

    override fun getItemCount(): Int = items.count()

    fun setEditModeActive(isActive: Boolean) {
        isEditModeActive = isActive
        notifyDataSetChanged()
    }

    fun setItems(items: List<AboutMeDisplayItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun updateItem(updatedItem: AboutMeDisplayItem) {
        // Matches by enum entry, not by whole-object equality, and changes the stored object in
        // place. Every entry with that key is updated, and nothing changes if none matches.
        items.forEachIndexed { index, aboutMeDisplayItem ->
            if (aboutMeDisplayItem.item == updatedItem.item) {
                aboutMeDisplayItem.content = updatedItem.content
                this.notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AboutMeDetailViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.about_me_detail, parent, false)
        // Id of the first child view that could not be found
        var missingId = R.id.value_view
        val valueView = ViewBindings.findChildViewById<TextView>(view, R.id.value_view)
        if (valueView != null) {
            missingId = 2131364134
            val labelView = ViewBindings.findChildViewById<TextView>(view, 2131364134)
            if (labelView != null) {
                val binding = AboutMeDetailBinding(view as ConstraintLayout, valueView, labelView)
                return AboutMeDetailViewHolder(binding, onEditItem)
            }
        }
        // This runs when either lookup returns null. missingId then holds the id of the view that
        // was absent, so the message names it.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onBindViewHolder(
        holder: AboutMeDetailViewHolder,
        position: Int,
    ) {
        holder.bind(items[position], isEditModeActive)
    }
}
