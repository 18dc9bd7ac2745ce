/*
 * Draws one lazy-list row by position. It looks up the SwitchVisitItem at that index, binds the
 * click callback to it through SwitchVisitOnClick, and shows BookingWarning when hasWarning is
 * true, otherwise Visit.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem

class SwitchVisitItemContent(
    private val items: List<SwitchVisitItem>,
    private val onItemClick: (String, String?) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or items[index] throws IndexOutOfBoundsException.
        with(receiver = items[index]) {
            val onClick = SwitchVisitOnClick(onItemClick, this)

            if (hasWarning) {
                BookingWarning(this, onClick)
            } else {
                Visit(this, onClick)
            }
        }
    }
}
