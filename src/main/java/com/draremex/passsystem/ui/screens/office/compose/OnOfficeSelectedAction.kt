/*
 * Adapts callbacks into a one-argument function that forwards the given Office to
 * onOfficeSelected.
 */
package com.draremex.passsystem.ui.screens.office.compose

import com.draremex.passforcare.domain.entities.Office

private class OnOfficeSelectedAction(
    private val receiver: OfficeSelectionCallbacks,
) : (Office) -> Unit {
    override fun invoke(p1: Office) {
        receiver.onOfficeSelected(p1)
    }
}
