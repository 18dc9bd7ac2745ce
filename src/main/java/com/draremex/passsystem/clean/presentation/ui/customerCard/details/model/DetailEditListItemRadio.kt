/*
 * Tracks a choice against the original value; setNewValue accepts any text, not only the listed
 * options, and a null input clears the selection.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

class DetailEditListItemRadio(
	key: String,
	val label: String,
	val value: String,
	val options: List<String>
) : DetailEditListItem(key, null) {

	private var selected: String? = value

	override val finalValue: String?
		get() = selected

	override fun hasChanged(): Boolean = value != selected

	override fun setNewValue(value: CharSequence?) {
		selected = value?.toString()
	}
}
