/*
 * Shows a location row's address, or the unknown-location string when addressDisplay is null.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.LocationBinding
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.task.LocationInTaskListModel

class LocationViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    /**
     * Assigned anew on every bind call rather than in the constructor.
     */
    private lateinit var binding: LocationBinding

    fun bind(model: LocationInTaskListModel) {
        // Binds the container view by hand, failing when the address view is missing.
        val layout = containerView as LinearLayout
        val addressText = ViewBindings.findChildViewById<TextView>(containerView, R.id.address_text)
            ?: throw NullPointerException(
                "Missing required view with ID: " + containerView.resources.getResourceName(R.id.address_text)
            )
        binding = LocationBinding(layout, addressText)
        with(layout.context) {
            binding.addressText.text = model.addressDisplay ?: getString(R.string.unknown_location)
        }
    }
}
