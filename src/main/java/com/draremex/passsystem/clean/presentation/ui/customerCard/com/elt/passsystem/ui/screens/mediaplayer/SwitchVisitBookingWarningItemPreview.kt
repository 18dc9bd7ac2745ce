/*
 * A no-argument callback object whose invocation does nothing at all.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

internal object SwitchVisitBookingWarningItemPreview : Function0<Unit> {
    override fun invoke() {}
}
