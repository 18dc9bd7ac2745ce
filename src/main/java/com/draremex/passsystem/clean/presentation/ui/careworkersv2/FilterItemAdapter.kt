/*
 * Shows the filter chips in a RecyclerView. Role and All items share one chip layout and
 * FilterItemViewHolder, and any other item, such as a separator, gets a plain
 * ListSeparatorViewHolder. setItems replaces the whole list and rebinds every row. getItemViewType
 * picks the type from the item's class, and onBindViewHolder uses that same list to cast each item
 * back. Clicks go straight to the listener given at construction.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItem
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemAll
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemRole
import app.ui.binding.ConstraintItemBinding
import com.draremex.passsystem.R

class FilterItemAdapter(
    private val onClickListener: (FilterItem?) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this copy of the items, so changes to the caller's list show only after
     * another setItems.
     */
    private val items: MutableList<FilterItem> = mutableListOf()

    override fun getItemViewType(position: Int): Int {
        // Anything that is neither a role nor All, separators included, falls to SEPARATOR.
        return when (items[position]) {
            is FilterItemRole -> ViewType.ROLE
            is FilterItemAll -> ViewType.ALL
            else -> ViewType.SEPARATOR
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.ROLE, ViewType.ALL -> {
                // Looks up the item views the way the view binding does
                val view = LayoutInflater.from(parent.context).inflate(R.layout.constraint_item, parent, false)
                // A missing required child fails here, at creation, with a NullPointerException
                // naming the id, rather than later when the row is bound.
                val counter = ViewBindings.findChildViewById<TextView>(view, R.id.title_text_view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.title_text_view)
                    )
                // The layout's root must be a ConstraintLayout, or this cast throws.
                val root = view as ConstraintLayout
                val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362835)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362835)
                    )
                val label = ViewBindings.findChildViewById<TextView>(view, R.id.description_text)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.description_text)
                    )
                // This child is only checked for presence; the binding does not keep it.
                ViewBindings.findChildViewById<FrameLayout>(view, R.id.view_filter_item)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.view_filter_item)
                    )
                FilterItemViewHolder(ConstraintItemBinding(root, counter, icon, label))
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.filter_item_item, parent, false)
                val layout = view as LinearLayout
                // The separator's child is checked the same way, but only the root LinearLayout is
                // kept.
                if (ViewBindings.findChildViewById<View>(view, 2131363573) == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131363573)
                    )
                }
                ListSeparatorViewHolder(layout)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because the view type came from the same position in this list. Separator
        // holders get nothing to bind.
        when (holder.itemViewType) {
            ViewType.ROLE -> {
                (items[position] as FilterItemRole).let {
                    (holder as FilterItemViewHolder).bind(it, onClickListener)
                }
            }

            ViewType.ALL -> {
                (items[position] as FilterItemAll).let {
                    (holder as FilterItemViewHolder).bind(it, onClickListener)
                }
            }
        }
    }

    fun setItems(items: List<FilterItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Rebinds every row, since no per-item change is worked out.
        notifyDataSetChanged()
    }

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    object ViewType {
        const val ROLE = 0
        const val ALL = 1
        const val SEPARATOR = 2
    }
}
