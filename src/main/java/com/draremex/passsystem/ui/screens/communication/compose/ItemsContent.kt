/*
 * Wraps a list of communications in a row lambda that renders the item at the given index with
 * CommunicationMessage. The index must lie within the list or the lookup throws.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.draremex.passforcare.domain.usecases.communication.CommunicationItem

class ItemsContent(
    private val communications: List<CommunicationItem>
) {
    // Content of a single row in the communications list
    val content: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
        val message = communications[index]
        CommunicationMessage(message, null)
    }
}
