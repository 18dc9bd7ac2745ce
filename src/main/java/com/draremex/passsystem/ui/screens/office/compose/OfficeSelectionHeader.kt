/*
 * Wraps a lazy-list item that shows SwitchFromAccountInfo with the enabled flag fixed at
 * construction.
 */
package com.draremex.passsystem.ui.screens.office.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class OfficeSelectionHeader(
    private val enabled: Boolean
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SwitchFromAccountInfo(enabled = enabled)
    }
}
