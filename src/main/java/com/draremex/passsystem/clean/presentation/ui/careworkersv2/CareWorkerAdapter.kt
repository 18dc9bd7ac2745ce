/*
 * Displays a flat list of care-worker rows, user rows and section headers in one RecyclerView.
 * setItems replaces the backing list and redraws it. getItemViewType maps each item's class to a
 * ViewType constant, and onCreateViewHolder inflates the matching layout and wraps it in a holder.
 * onBindViewHolder then casts the item and the holder back using that same constant. The click
 * callback given to the constructor is passed to every worker and user row on bind, so tapping
 * either kind of row reports a CareWorker.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorker
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorkerListItem
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorkerUser
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.ListSectionHeader
import com.draremex.passsystem.clean.presentation.databinding.CareWorkerItemBinding
import com.draremex.passsystem.clean.presentation.databinding.CareWorkerUserItemBinding
import com.draremex.passsystem.clean.presentation.databinding.ListSectionBinding
import com.draremex.passsystem.clean.presentation.databinding.ListSectionDarkBinding

/**
 * onClickListener receives the CareWorker of the tapped row; header rows are bound without it.
 */
class CareWorkerAdapter(onClickListener: ((CareWorker) -> Unit)) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * RecyclerView hands these values back as viewType and holder.itemViewType, so each constant
     * must keep pairing the same layout in onCreateViewHolder with the same casts in
     * onBindViewHolder.
     */
    object ViewType {
        const val WORKER = 0
        const val USER = 1
        const val HEADER = 2
        const val HEADER_DARK = 3
    }

    private val onClickListener: (CareWorker) -> Unit
    /**
     * Adapter-owned list filled only by setItems; every adapter position indexes straight into it.
     */
    private val items = mutableListOf<CareWorkerListItem>()

    init {
        this.onClickListener = onClickListener
    }

    override fun getItemCount(): Int = items.size

    /**
     * Example: items [ListSectionHeader, CareWorker, CareWorkerUser] give types 2, 0, 1; any item
     * that is none of the three checked classes falls through to HEADER_DARK.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is CareWorker -> ViewType.WORKER
            item is CareWorkerUser -> ViewType.USER
            item is ListSectionHeader -> ViewType.HEADER
            else -> ViewType.HEADER_DARK
        }
    }

    /**
     * Branches on the holder's own type rather than re-checking the item, relying on
     * getItemViewType having chosen that holder for the item at this position; if the two
     * disagree, a cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The dark header branch does not read its item and always shows the send_note string.
        when (holder.itemViewType) {
            ViewType.WORKER -> (items[position] as CareWorker).let {
                (holder as CareWorkerViewHolder).bind(it, onClickListener)
            }

            // A user row is bound from the CareWorker it wraps, so the callback receives that
            // worker and not the CareWorkerUser.
            ViewType.USER -> (items[position] as CareWorkerUser).let {
                (holder as CareWorkerUserViewHolder).bind(it.careWorker, onClickListener)
            }

            ViewType.HEADER -> (items[position] as ListSectionHeader).let {
                (holder as ListSectionViewHolder).bind(it.label)
            }

            else -> {
                (holder as ListSectionViewHolderDark).bind(R.string.send_note)
            }
        }
    }

    /**
     * Every branch inflates with attachToRoot false, because RecyclerView adds the row to the
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ViewType.WORKER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.care_worker_item, parent, false)
                // Each child is looked up by ID so that a layout lacking one fails here, when the
                // row is created, rather than later during bind.
                val bottomLine = ViewBindings.findChildViewById<View>(view, R.id.bottomLine)
                val details = ViewBindings.findChildViewById<LinearLayout>(view, R.id.careWorkerDetails)
                val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                val photo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.careWorkerPhoto)
                val role = ViewBindings.findChildViewById<TextView>(view, R.id.role)
                // The first required view that is missing decides the reported ID
                val missingId = when {
                    // When all five lookups succeed, the else branch returns the holder at once,
                    // so missingId is assigned only on failure; the layout root must also be a
                    // ConstraintLayout, or the cast throws.
                    bottomLine == null -> R.id.bottomLine
                    details == null -> R.id.careWorkerDetails
                    name == null -> R.id.name
                    photo == null -> R.id.careWorkerPhoto
                    role == null -> R.id.role
                    else -> return CareWorkerViewHolder(
                        CareWorkerItemBinding(view as ConstraintLayout, bottomLine, name, photo, role)
                    )
                }
                // getResourceName turns the numeric ID into its readable resource name for the
                // exception message.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                )
            }

            // Runs the same checks as WORKER against the user layout, which must define the same
            // five IDs and have a ConstraintLayout root.
            ViewType.USER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.care_worker_user_item, parent, false)
                val bottomLine = ViewBindings.findChildViewById<View>(view, R.id.bottomLine)
                val details = ViewBindings.findChildViewById<LinearLayout>(view, R.id.careWorkerDetails)
                val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                val photo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.careWorkerPhoto)
                val role = ViewBindings.findChildViewById<TextView>(view, R.id.role)
                // The first required view that is missing decides the reported ID
                val missingId = when {
                    bottomLine == null -> R.id.bottomLine
                    details == null -> R.id.careWorkerDetails
                    name == null -> R.id.name
                    photo == null -> R.id.careWorkerPhoto
                    role == null -> R.id.role
                    else -> return CareWorkerUserViewHolder(
                        CareWorkerUserItemBinding(view as ConstraintLayout, bottomLine, name, photo, role)
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                )
            }

            ViewType.HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_section, parent, false)
                    ?: throw NullPointerException("rootView")
                // The list_section root must itself be a TextView, and it fills both binding
                // arguments.
                val label = view as TextView
                return ListSectionViewHolder(ListSectionBinding(label, label))
            }

            else -> {
                // Same as HEADER but with the dark layout; every viewType other than 0, 1 and 2
                // lands here.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_section_dark, parent, false)
                    ?: throw NullPointerException("rootView")
                val label = view as TextView
                return ListSectionViewHolderDark(ListSectionDarkBinding(label, label))
            }
        }
    }

    /**
     * Copies the given elements, so later changes to the caller's list do not appear until
     * setItems is called again; notifyDataSetChanged rebinds every visible row, and an empty list
     * clears the view.
     */
    fun setItems(items: List<CareWorkerListItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
