/*
 * Renders the journey view for a MultipleVisit state. It builds two callbacks, one for a name tap
 * that opens the MENU item and one for a booking tap that opens VISITS. Both share the menu flag
 * and onItemClick.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows the journey content for several visits.
 */
internal class MultipleVisitContent(
    private val multipleVisit: MediaPlayerState.MultipleVisit,
    private val customerBidFlow: MutableStateFlow<String?>,
    private val menuOpenFlow: MutableStateFlow<Boolean>,
    private val onItemClick: (String, CustomerDetailsMenuItem, String?, String?) -> Unit
) {
    @Composable
    fun invoke() {
        // Keeps the order of details, so visits and lst_bookings line up index for index.
        val visits = multipleVisit.details.map { it.content }
        // Keyed on both arguments, so the same handler survives recomposition and is rebuilt only
        // when the flow or callback changes.
        val menuOnClick = remember(menuOpenFlow, onItemClick) {
            MenuClickHandler(menuOpenFlow, onItemClick)
        }
        val contactsOnClick = remember(menuOpenFlow, onItemClick) {
            VisitsClickHandler(menuOpenFlow, onItemClick)
        }
        // The customer bid flow is handed on as the booking bid flow, so selections made in the
        // journey view write to the caller's flow.
        VisitTaskJourneyRoot(
            lst_passes = visits,
            lst_bookings = multipleVisit.details,
            bookingBidFlow = customerBidFlow,
            onNameTagged = menuOnClick,
            onBookingTagged = contactsOnClick
        )
    }
}
