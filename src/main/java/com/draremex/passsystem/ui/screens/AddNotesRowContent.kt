/*
 * Holds an enabled flag and a click handler, then renders them as AddNotesButton in a row.
 */
package com.draremex.passsystem.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class AddNotesRowContent(
    val enabled: Boolean,
    val onClick: () -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        AddNotesButton(enabled, onClick)
    }
}
