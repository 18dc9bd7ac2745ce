/*
 * Models a notes field with the same original-versus-edited tracking; a null input sets the edit
 * to null, which counts as a change when the original was not null.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

import android.text.InputType
import com.draremex.passforcare.domain.entities.validator.Validator

class DetailEditListItemEditNotes(
	key: String,
	val value: String?,
	val hint: String,
	val inputType: Int = InputType.TYPE_CLASS_TEXT,
	validator: Validator? = null
) : DetailEditListItem(key, validator) {

	private var edited: String? = value

	override val finalValue: String?
		get() = edited

	override fun hasChanged(): Boolean = value != edited

	override fun setNewValue(value: CharSequence?) {
		edited = value?.toString()
	}
}
