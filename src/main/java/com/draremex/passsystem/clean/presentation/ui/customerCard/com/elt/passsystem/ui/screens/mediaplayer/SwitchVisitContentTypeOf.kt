package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem

// Maps a list index to the content type of the item at that index.
class SwitchVisitContentTypeOf(
    private val contentType: (SwitchVisitItem) -> Any?,
    private val items: List<SwitchVisitItem>,
) : Function1<Int, Any?> {
    /**
     * Items with equal content types can reuse each other's composition; index must be in range.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
