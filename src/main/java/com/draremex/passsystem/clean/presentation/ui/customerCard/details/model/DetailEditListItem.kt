package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

import com.draremex.passforcare.domain.entities.validator.Validator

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

	/** The row's id; also the name of the CustomerEditModel field its value is written to. */
	val id: String
		get() = key

	val name: String
		get() = key

	fun value(): String? = finalValue

	abstract fun hasChanged(): Boolean

	abstract fun setNewValue(value: CharSequence?)
}
