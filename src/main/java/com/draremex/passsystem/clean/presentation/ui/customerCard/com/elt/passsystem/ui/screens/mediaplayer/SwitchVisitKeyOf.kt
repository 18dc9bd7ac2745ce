package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem

// Maps a list index to the key of the item at that index.
class SwitchVisitKeyOf(
    private val key: (SwitchVisitItem) -> Any?,
    private val items: List<SwitchVisitItem>,
) : Function1<Int, Any?> {
    /**
     * index must be within items' bounds, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = key(items[index])
}
