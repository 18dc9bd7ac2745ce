/*
 * Zero-argument click handler bound to one SwitchVisitItem; invoking it passes that item's
 * customerId and visitId, which may be null, to onItemClick.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem

internal class SwitchVisitOnClick(
    private val onItemClick: (String, String?) -> Unit,
    private val item: SwitchVisitItem,
) : Function0<Unit> {
    override fun invoke() {
        onItemClick(item.customerId, item.visitId)
    }
}
