package com.draremex.passsystem.ui.screens.office.compose

/**
 * Wraps the receiver as a no-argument function that calls onSetOfficeAsDefault.
 */
private class OnSetDefaultOfficeClickAction(
    private val receiver: OfficeSelectionCallbacks,
) : () -> Unit {
    override fun invoke() {
        receiver.onSetOfficeAsDefault()
    }
}
