/*
 * Binds a date row: the hint and error go to the input layout, and the field opens a
 * DatePickerDialog on tap, seeded with the model's year, month and day. A picked date is stored on
 * the model, the field is refreshed from finalValue, and the ChangeListener is told.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.app.DatePickerDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchFormBinding
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemDate

/**
 * Date row of the customer edit form: the text is not typed but picked from a date dialog.
 */
class PersonalDetailDateViewHolder(private val binding: SearchFormBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: DetailEditListItemDate, changeListener: ChangeListener) {
        setIsRecyclable(false)

        binding.inputLayout.apply {
            hint = model.hint
            isErrorEnabled = !model.error.isNullOrEmpty()
            error = model.error
        }
        binding.input.apply {
            contentDescription = model.name + "_date"
            // Not focusable, so a tap never brings up the keyboard and the dialog is the only way
            // to change the value.
            isFocusable = false
            setText(model.finalValue)
            setOnClickListener {
                DatePickerDialog(
                    context,
                    { _, year, month, day ->
                        model.setDate(year, month, day)
                        setText(model.finalValue)
                        changeListener.onChanged()
                    },
                    model.getYear(),
                    model.getMonth(),
                    model.getDay()
                ).show()
            }
        }
    }
}
