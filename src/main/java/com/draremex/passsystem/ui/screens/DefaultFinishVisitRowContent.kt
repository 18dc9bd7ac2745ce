package com.draremex.passsystem.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * This is a variant of FinishVisitRowContent that holds no selection state of its own.
 */
class DefaultFinishVisitRowContent(
    val enabled: Boolean,
    val onClick: () -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        // The selection state is left at its default value
        FinishVisitButton(enabled = enabled, onClick = onClick)
    }
}
