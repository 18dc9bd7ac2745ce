/*
 * Shows a list of MedHistory entries in a RecyclerView. The adapter owns one mutable list, which
 * updateTaskList refills before asking for a full rebind. onCreateViewHolder inflates
 * item_medical_history, checks each required child view in turn and wraps them in a
 * DualPanelBinding inside a MedicalHistoryViewHolder. onBindViewHolder passes the holder one
 * entry, the customerBid, listener and isManager values fixed at construction, and whether the
 * position is the last one. Edit clicks reach the caller through OnItemClickListener.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.ui.binding.DualPanelBinding

import com.draremex.passsystem.R

/**
 * The three constructor values never change for the adapter's lifetime and are passed unchanged to
 * every bind call.
 */
@StabilityInferred(parameters = 0)
class MedicalHistoryItemAdapter(
    val customerBid: String,
    val onItemClickListener: OnItemClickListener,
    val isManager: Boolean,
) : RecyclerView.Adapter<MedicalHistoryViewHolder>() {

    /**
     * The list is public and mutable, but only updateTaskList notifies the RecyclerView after
     * changing it.
     */
    val items = mutableListOf<MedHistory>()

    override fun getItemCount() = items.size

    /**
     * The list is cleared and refilled rather than replaced, so the items reference stays the same
     * object; an empty argument leaves nothing shown.
     */
    fun updateTaskList(items: List<MedHistory>) {
        this.items.clear()
        this.items.addAll(items)
        // Rebinds every visible row, with no per-item change animations.
        notifyDataSetChanged()
    }

    /**
     * isLastItem is true only when position equals lastIndex; with 3 items only position 2 gets
     * the larger bottom margin.
     */
    override fun onBindViewHolder(holder: MedicalHistoryViewHolder, position: Int) {
        holder.bind(
            medicalHistory = items[position],
            customerBid = customerBid,
            onItemClickListener = onItemClickListener,
            isManager = isManager,
            isLastItem = items.lastIndex == position
        )
    }

    /**
     * Each lookup stores its id in viewId before checking it, so on failure viewId holds the first
     * id not found and the exception names that resource.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalHistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_medical_history, parent, false)
        // Looks up every child view; the first missing one is reported by its id
        var viewId = 2131362036
        // The Barrier and both ImageView lookups only check that the view exists; none of the
        // three is stored in the binding.
        if (ViewBindings.findChildViewById<Barrier>(view, viewId) != null) {
            viewId = R.id.view_medical_history_item
            val leftPanel = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId)
            if (leftPanel != null) {
                // The inflated root must be a LinearLayout, or this cast throws
                // ClassCastException.
                val rootLayout = view as LinearLayout
                viewId = 2131362342
                val rightPanel = ViewBindings.findChildViewById<ConstraintLayout>(view, viewId)
                if (rightPanel != null) {
                    viewId = 2131362537
                    val leftButton = ViewBindings.findChildViewById<ImageButton>(view, viewId)
                    if (leftButton != null) {
                        viewId = 2131363094
                        if (ViewBindings.findChildViewById<ImageView>(view, viewId) != null) {
                            viewId = 2131363096
                            val leftText = ViewBindings.findChildViewById<TextView>(view, viewId)
                            if (leftText != null) {
                                viewId = 2131363097
                                val rightButton = ViewBindings.findChildViewById<ImageButton>(view, viewId)
                                if (rightButton != null) {
                                    viewId = 2131363098
                                    if (ViewBindings.findChildViewById<ImageView>(view, viewId) != null) {
                                        viewId = 2131363099
                                        val rightText = ViewBindings.findChildViewById<TextView>(view, viewId)
                                        if (rightText != null) {
                                            viewId = 2131363100
                                            val centerText = ViewBindings.findChildViewById<TextView>(view, viewId)
                                            if (centerText != null) {
                                                // Built only after all ten lookups return non-null
                                                // views.
                                                val binding = DualPanelBinding(
                                                    rootLayout, leftPanel, rightPanel, leftButton, leftText,
                                                    rightButton, rightText, centerText
                                                )
                                                return MedicalHistoryViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns viewId into a readable
        // resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    /**
     * Called only from the edit button of entries whose id is all digits, with the adapter's
     * customerBid.
     */
    interface OnItemClickListener {
        fun onItemClick(medicalHistory: MedHistory, customerBid: String)
    }
}
