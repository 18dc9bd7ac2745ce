/*
 * Holds the sheet state and its controller together, so invoking this object inside a column draws
 * BottomSheetContent with them.
 */
package com.draremex.passsystem.ui.screens.customer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.customer.compose.BottomSheetContent

class CustomersSheetContent(
    val sheetState: MutableState<BottomSheetState>,
    val actions: BottomSheetController,
) {
    /**
     * The ColumnScope argument is accepted but not passed on, so the content does not use
     * column-specific modifiers.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        BottomSheetContent(sheetState, actions)
    }
}
