/*
 * Wraps the single visit journey view so that LocalMediaPlayerExpanded reads true inside it. The
 * content, menu flag and callback pass unchanged to SingleVisitContent.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows the single visit content with the media player marked as expanded.
 */
internal class SingleVisitProvider(
    private val content: EntityMediaPlayerContent,
    private val menuOpenFlow: MutableStateFlow<Boolean>,
    private val onItemClick: (String, CustomerDetailsMenuItem, String?, String?) -> Unit
) {
    @Composable
    fun invoke() {
        // Descendants of this block read true from LocalMediaPlayerExpanded, whatever value an
        // outer provider set.
        CompositionLocalProvider(
            LocalMediaPlayerExpanded provides true,
        ) {
            // Rebuilt on each recomposition. That is harmless because the wrapper only holds its
            // constructor values.
            SingleVisitContent(content, menuOpenFlow, onItemClick)
                .invoke()
        }
    }
}
