/*
 * Same selection tracking as the radio item, plus an optional validator handed to the base class;
 * a null input clears the selection.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

import com.draremex.passforcare.domain.entities.validator.Validator

class DetailEditListItemSelect(
	key: String,
	val value: String,
	val options: List<String>,
	validator: Validator? = null
) : DetailEditListItem(key, validator) {

	private var selected: String? = value

	override val finalValue: String?
		get() = selected

	override fun hasChanged(): Boolean = value != selected

	override fun setNewValue(value: CharSequence?) {
		selected = value?.toString()
	}
}
