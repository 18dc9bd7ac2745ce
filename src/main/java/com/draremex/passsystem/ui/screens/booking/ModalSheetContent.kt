/*
 * Wraps a sheet state and its controller so that the shared bottom-sheet content can be placed
 * inside a Column.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.customer.compose.BottomSheetContent

class ModalSheetContent(val sheetState: MutableState<BottomSheetState>, val handler: BottomSheetController) {

    /**
     * Declared as a ColumnScope extension, so callers must invoke it from within a Column.
     */
    @Composable
    fun ColumnScope.Content() {
        BottomSheetContent(sheetState, handler)
    }

}
