/*
 * Inside a Compose row, it forwards selection state, enabled flag and callback to
 * finishVisitButton in that order, which differs from the constructor order.
 */
package com.draremex.passsystem.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class FinishVisitRowContent(
    val onClick: () -> Unit,
    val isSelected: MutableState<Boolean>,
    val enabled: Boolean
) {
    @Composable
    operator fun RowScope.invoke() {
        finishVisitButton(isSelected, enabled, onClick)
    }
}
