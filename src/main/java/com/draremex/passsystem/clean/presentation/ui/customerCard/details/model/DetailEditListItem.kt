package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

import com.draremex.passsystem.clean.domain.utils.validators.Validator

/**
 * An editable row of the customer details form: its key, the validator of its value and the
 * error shown under it.
 */
abstract class DetailEditListItem(
	val key: String,
	val validator: Validator?
) {
	var error: String? = null

	abstract val finalValue: String?

	abstract fun hasChanged(): Boolean

	abstract fun setNewValue(value: CharSequence?)
}
