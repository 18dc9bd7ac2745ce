package com.draremex.passsystem.clean.presentation.ui.customerCard.details

/**
 * Told by the editable detail rows that the user changed a value.
 */
fun interface ChangeListener {
    fun onChanged()
}
