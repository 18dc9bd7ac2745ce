/*
 * Fills the toolbar width with a box holding a back button that calls onBackClick, the central
 * title text and the collapse icon.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class FriendlyToolbarContent(val onBackClick: () -> Unit, val title: String?) {
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // Box children overlap, each placed at the top-start corner unless it aligns itself.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            FriendlyBackButton(onBackClick)
            BuildCentralText(title, null)
            BuildCollapseIcon(null)
        }
    }
}
