/*
 * Adapts callbacks into a no-argument function that calls onBackClick when invoked.
 */
package com.draremex.passsystem.ui.screens.office.compose

private class OnBackClickAction(
    private val receiver: OfficeSelectionCallbacks,
) : () -> Unit {
    override fun invoke() {
        receiver.onBackClick()
    }
}
