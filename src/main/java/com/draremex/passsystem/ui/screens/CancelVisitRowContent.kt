/*
 * Keeps a MutableState selection and a click callback and passes the state object itself to
 * CancelVisitButton, so the caller and the button share one value.
 */
package com.draremex.passsystem.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CancelVisitRowContent(
    val isSelected: MutableState<Boolean>,
    val onClick: () -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        CancelVisitButton(isSelected, onClick)
    }
}
