/*
 * Renders the journey view for one visit's content. It remembers one handler that opens MENU and
 * one that opens VISITS, and each handler closes the shared menu flag first.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows the journey content for a single visit.
 */
internal class SingleVisitContent(
    private val content: EntityMediaPlayerContent,
    private val menuOpenFlow: MutableStateFlow<Boolean>,
    private val onItemClick: (String, CustomerDetailsMenuItem, String?, String?) -> Unit
) {
    @Composable
    fun invoke() {
        // Remembered against the flow and callback, so taps reuse one handler instance across
        // recompositions.
        val menuOnClick = remember(menuOpenFlow, onItemClick) {
            MenuItemHandler(menuOpenFlow, onItemClick)
        }
        val contactsOnClick = remember(menuOpenFlow, onItemClick) {
            VisitsItemHandler(menuOpenFlow, onItemClick)
        }
        // The single content is wrapped in a one-element list. Bookings and a bid flow are not
        // passed, so the journey view's own defaults for them apply.
        VisitTaskJourneyRoot(
            listOf(content),
            onNameTagged = menuOnClick,
            onBookingTagged = contactsOnClick
        )
    }
}
