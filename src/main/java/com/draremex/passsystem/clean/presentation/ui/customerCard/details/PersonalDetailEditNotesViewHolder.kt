/*
 * Binds a notes row: the hint and error come from the model, the field takes the model's input
 * type and current value, and a text watcher writes each change back to the model and notifies the
 * ChangeListener.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RelativeInputBinding
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemEditNotes

/**
 * Multi-line notes row of the customer edit form.
 */
class PersonalDetailEditNotesViewHolder(private val binding: RelativeInputBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: DetailEditListItemEditNotes, changeListener: ChangeListener) {
        // Not recycled, so the text watcher added below never reaches another row.
        setIsRecyclable(false)

        binding.inputLayout.apply {
            hint = model.hint
            isErrorEnabled = !model.error.isNullOrEmpty()
            error = model.error
        }
        binding.input.apply {
            contentDescription = model.name + "_editText"
            inputType = model.inputType
            // setText runs before the watcher is added, so filling the field from the model does
            // not count as a user change.
            setText(model.finalValue)
            addTextChangedListener(AbstractTextWatcher {
                model.setNewValue(it)
                changeListener.onChanged()
            })
        }
    }
}
