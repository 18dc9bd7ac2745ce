/*
 * Read-only row: finalValue is the label itself, input is ignored and it never reports a change.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

class DetailEditListItemLabel(
	key: String,
	val label: String
) : DetailEditListItem(key, null) {

	override val finalValue: String
		get() = label

	override fun hasChanged(): Boolean = false

	override fun setNewValue(value: CharSequence?) {}
}
