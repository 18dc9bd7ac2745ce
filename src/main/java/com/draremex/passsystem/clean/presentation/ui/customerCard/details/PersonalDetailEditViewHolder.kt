/*
 * Binds a single-line field the same way as the notes row: the model's hint, error, input type and
 * value are shown, and each keystroke is written back through setNewValue before the
 * ChangeListener is told.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EditFieldBinding
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemEdit

/**
 * One-line text row of the customer edit form.
 */
class PersonalDetailEditViewHolder(private val binding: EditFieldBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: DetailEditListItemEdit, changeListener: ChangeListener) {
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
            // Set before the watcher is attached, so loading the stored value neither calls
            // setNewValue nor marks the form as changed.
            setText(model.finalValue)
            addTextChangedListener(AbstractTextWatcher {
                model.setNewValue(it)
                changeListener.onChanged()
            })
        }
    }
}
