/*
 * Maps up to three model options onto three fixed radio buttons, hiding any button without an
 * option and checking the one whose text matches finalValue, ignoring case. When the user picks a
 * choice, its button text is written back to the model.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioChoiceBinding
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemRadio

/**
 * Row with up to three choices (the sex of the customer); the option texts are the values.
 */
class PersonalDetailGenderRadioViewHolder(private val binding: RadioChoiceBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: DetailEditListItemRadio, changeListener: ChangeListener) {
        setIsRecyclable(false)

        val buttons = listOf<RadioButton>(binding.firstOption, binding.secondOption, binding.thirdOption)
        // The listener is removed before the buttons are checked, so restoring the stored value
        // does not fire setNewValue or the ChangeListener.
        binding.optionGroup.setOnCheckedChangeListener(null)
        binding.optionGroup.contentDescription = model.label
        buttons.forEachIndexed { index, button ->
            val option = model.options.getOrNull(index)
            button.text = option
            button.visibility = if (option == null) View.GONE else View.VISIBLE
            // For example, options [Male, Female] with finalValue "female" check the second button
            // and hide the third.
            button.isChecked = option != null && option.equals(model.finalValue, ignoreCase = true)
        }
        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            val selected = buttons.firstOrNull { it.id == checkedId } ?: return@setOnCheckedChangeListener
            model.setNewValue(selected.text)
            changeListener.onChanged()
        }
    }
}
