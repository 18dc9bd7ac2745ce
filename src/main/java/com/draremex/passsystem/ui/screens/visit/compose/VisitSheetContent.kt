/*
 * Renders the shared bottom sheet content inside a column, pairing the given sheet state with the
 * screen-state controller read from the LocalScreenState composition local.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.customer.compose.BottomSheetContent

@Composable
fun ColumnScope.VisitSheetContent(
    sheetState: MutableState<BottomSheetState>,
) {
    val controller = LocalScreenState.current
    BottomSheetContent(
        sheetState = sheetState,
        bottomSheetController = controller,
    )
}
