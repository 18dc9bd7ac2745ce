/*
 * Places AddNotesButton in a Compose row, using the enabled flag and click callback held by this
 * class.
 */
package com.draremex.passsystem.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class AddNotesBeforeDefaultFinishRowContent(
    val enabled: Boolean,
    val onClick: () -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        AddNotesButton(enabled, onClick)
    }
}
