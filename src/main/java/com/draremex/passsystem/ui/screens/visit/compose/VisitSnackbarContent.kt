/*
 * Reads the bottom sheet controller's state and derives visible as true for every sheet state
 * other than Hidden.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState

@Composable
fun VisitSnackbarContent(stateHolder: BottomSheetController) {
    val visible = stateHolder.state.value != BottomSheetState.Hidden
}
