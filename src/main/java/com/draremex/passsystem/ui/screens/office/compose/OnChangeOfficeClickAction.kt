package com.draremex.passsystem.ui.screens.office.compose

/**
 * Wraps the receiver as a no-argument function that calls onContinue.
 */
private class OnChangeOfficeClickAction(
    private val receiver: OfficeSelectionCallbacks,
) : () -> Unit {
    override fun invoke() {
        receiver.onContinue()
    }
}
