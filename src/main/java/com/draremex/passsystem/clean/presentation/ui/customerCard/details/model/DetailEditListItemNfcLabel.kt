/*
 * Text-only NFC row with a fixed key and a fixed finalValue; input is ignored and it never
 * changes.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

class DetailEditListItemNfcLabel(val label: String) : DetailEditListItem("anything", null) {

	override val finalValue: String
		get() = "empty"

	override fun hasChanged(): Boolean = false

	override fun setNewValue(value: CharSequence?) {}
}
