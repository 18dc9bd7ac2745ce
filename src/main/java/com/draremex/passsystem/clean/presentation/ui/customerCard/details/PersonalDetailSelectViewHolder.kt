/*
 * Binds a dropdown field of the customer details form. It shows the model's validation error,
 * fills the list from the model's options and writes a newly picked option back into the model
 * before notifying the change listener. The dropdown view is returned so the caller can keep a
 * reference to it.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import app.ui.binding.DropdownFieldBinding
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemSelect

class PersonalDetailSelectViewHolder(private val binding: DropdownFieldBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: DetailEditListItemSelect,
        changeListener: ChangeListener,
    ): AutoCompleteTextView {
        val context = itemView.context

        // Marking the holder as not recyclable stops RecyclerView from reusing this view for
        // another item.
        setIsRecyclable(false)

        binding.inputLayout.apply {
            isErrorEnabled = !model.error.isNullOrEmpty()
            error = model.error
        }

        val adapter = ArrayAdapter(context, R.layout.item_list_dropdown, model.options)

        binding.dropdown.apply {
            contentDescription = model.name + "_dropDown"
            setText(model.finalValue)
            setAdapter(adapter)
            dismissDropDown()
            setOnItemClickListener { parent, view, position, id ->
                val selected = adapter.getItem(position)
                // Picking the value that is already shown does nothing, so the listener fires only
                // on a real change.
                if (selected != model.finalValue) {
                    model.setNewValue(selected?.toString())
                    dismissDropDown()
                    changeListener.onChanged()
                }
            }
        }
        return binding.dropdown
    }
}
