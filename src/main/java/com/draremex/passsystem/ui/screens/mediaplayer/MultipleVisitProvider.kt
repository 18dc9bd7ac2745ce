/*
 * Wraps the multiple visit journey view so that LocalMediaPlayerExpanded reads true inside it. The
 * state, flows and callback pass unchanged to MultipleVisitContent.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.CompositionLocalProvider
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.Composable

/**
 * Shows the multiple visit content with the media player marked as expanded.
 */
internal class MultipleVisitProvider(
    private val multipleVisit: MediaPlayerState.MultipleVisit,
    private val customerBidFlow: MutableStateFlow<String?>,
    private val menuOpenFlow: MutableStateFlow<Boolean>,
    private val onItemClick: (String, CustomerDetailsMenuItem, String?, String?) -> Unit
) {
    @Composable
    fun invoke() {
        // Every composable inside this block, including the journey view's descendants, reads true
        // from LocalMediaPlayerExpanded.
        CompositionLocalProvider(
            LocalMediaPlayerExpanded provides true,
        ) {
            // A new wrapper is created on each recomposition. It holds only constructor values,
            // and its handlers are remembered inside invoke.
            MultipleVisitContent(multipleVisit, customerBidFlow, menuOpenFlow, onItemClick)
                .invoke()
        }
    }
}
