/*
 * A customer-and-visit click callback that ignores both arguments and does nothing.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

internal object SwitchVisitPreview : Function2<String, String?, Unit> {
    override fun invoke(
        customerId: String,
        visitId: String?,
    ) {}
}
