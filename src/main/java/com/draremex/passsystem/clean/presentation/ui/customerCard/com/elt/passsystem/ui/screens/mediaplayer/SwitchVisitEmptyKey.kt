package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem

// Default for the lazy list: every item gets no value.
object SwitchVisitEmptyKey : Function1<SwitchVisitItem, Nothing?> {
    /**
     * A null key makes the lazy list fall back to its position-based key.
     */
    override fun invoke(item: SwitchVisitItem): Nothing? = null
}
