/*
 * Feeds a list of DetailListItem values into a RecyclerView, one row per item. setItems copies the
 * caller's list into the adapter's own list and redraws every row. onCreateViewHolder inflates a
 * row and binds its icon and label by hand, and onBindViewHolder passes the item at each position
 * to the row's view holder.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailListItem
import com.draremex.passsystem.clean.presentation.databinding.PersonalDetailItemBinding

class PersonalDetailItemAdapter : RecyclerView.Adapter<PersonalDetailListItemViewHolder>() {

    /**
     * Owned by the adapter, so later changes to a list the caller passed in do not reach the rows.
     */
    private val items = ArrayList<DetailListItem>()

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<DetailListItem>) {
        // Clearing the list first means each call replaces the rows instead of adding to them, and
        // an empty list leaves no rows.
        this.items.clear()
        this.items.addAll(items)
        // The whole list is marked changed, so every visible row is bound again.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PersonalDetailListItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PersonalDetailListItemViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.personal_detail_item, parent, false)
        // Bind the inflated row's views, failing on the first one that is missing
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (icon != null) {
            missingId = R.id.label
            val label = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (label != null) {
                // The inflated row root must be a RelativeLayout, or the cast fails.
                val binding = PersonalDetailItemBinding(view as RelativeLayout, icon, label)
                return PersonalDetailListItemViewHolder(binding)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
