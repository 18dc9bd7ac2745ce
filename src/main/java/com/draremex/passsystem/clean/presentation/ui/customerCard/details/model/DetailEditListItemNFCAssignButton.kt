/*
 * Carries NFC and customer fields for a button row; finalValue is a fixed string, input is ignored
 * and hasChanged is always false.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

class DetailEditListItemNFCAssignButton(
	key: String,
	val nfcId: Long,
	val displayName: String,
	val customerBid: String,
	val nfcAssigned: Boolean
) : DetailEditListItem(key, null) {

	override val finalValue: String
		get() = "nfc"

	override fun hasChanged(): Boolean = false

	override fun setNewValue(value: CharSequence?) {}
}
