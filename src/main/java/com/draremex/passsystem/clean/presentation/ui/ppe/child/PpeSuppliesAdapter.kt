package com.draremex.passsystem.clean.presentation.ui.ppe.child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.clean.presentation.databinding.PpeSupplyBinding
import com.draremex.passsystem.clean.data.entity.ppe.PpeSupplyItem
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeSupplyType
import com.draremex.passsystem.clean.presentation.widget.PassEditText
import com.google.android.material.textview.MaterialTextView
import com.draremex.passsystem.R

/**
 * The adapter keeps its own list, so later changes to the caller's list only show after setItems
 * is called.
 */
class PpeSuppliesAdapter(
    items: List<PpeSupplyItem> = listOf(),
    private val callback: PpeSupplyViewHolder.OnClickListener,
    private val type: PpeSupplyType
) :
    RecyclerView.Adapter<PpeSupplyViewHolder>() {

    /**
     * A list of items to be displayed to the user.
     */
    private val dataSet = mutableListOf<PpeSupplyItem>()

    init {
        // Set initial data
        setItems(items)
    }

    /**
     * @return [Int] the number of items in the list.
     */
    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * [R] REFRESH - Updates the adapter's array list & simply notifies the data set has changed.
     *
     * @param items [List] a list of items to display.
     */
    fun setItems(items: List<PpeSupplyItem>) {
        // Clear out the dataset
        dataSet.clear()

        // Establish dataSet with the passed items
        dataSet.addAll(items)

        // Refresh the data set
        notifyDataSetChanged()
    }

    /**
     * [R] REFRESH - Binds an individual view holder to the data set.
     *
     * @param viewHolder [PpeSupplyViewHolder]
     * @param position [Int] the position of the item within the data set.
     */
    override fun onBindViewHolder(viewHolder: PpeSupplyViewHolder, position: Int) {
        // The second argument is always null from this adapter.
        viewHolder.bind(dataSet[position], null, callback, type)
    }

    /**
     * [R] REFRESH - Inflates the layout of a supply item and binds its child views.
     *
     * @return [PpeSupplyViewHolder]
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PpeSupplyViewHolder {
        // Not attached to the parent here, because RecyclerView attaches item views itself.
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.ppe_supply, viewGroup, false)
        // Id of the child view checked last, reported if it is missing
        var missingId = R.id.edit_text_view
        // The children are looked up in a fixed order, and the first one not found stops creation.
        val editText = ViewBindings.findChildViewById<PassEditText>(view, R.id.edit_text_view)
        if (editText != null) {
            // The layout's root must be a LinearLayout, or this cast throws.
            val root = view as LinearLayout
            missingId = R.id.first_button
            val firstButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.first_button)
            if (firstButton != null) {
                missingId = R.id.second_button
                val secondButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.second_button)
                if (secondButton != null) {
                    missingId = R.id.text_view
                    val textView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_view)
                    if (textView != null) {
                        // Built only when all four child views were found.
                        val binding = PpeSupplyBinding(root, editText, firstButton, secondButton, textView)
                        return PpeSupplyViewHolder(binding)
                    }
                }
            }
        }
        // The message names the first child view that was not found, using its resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
