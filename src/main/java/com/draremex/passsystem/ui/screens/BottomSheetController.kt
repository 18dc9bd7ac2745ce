/*
 * Holds the current sheet content as Compose state, so readers of state.value recompose whenever
 * setState replaces it.
 */
package com.draremex.passsystem.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class BottomSheetController(val state: MutableState<BottomSheetState> = mutableStateOf(BottomSheetState.Hidden)) {
    fun setState(state: BottomSheetState) {
        this.state.value = state
    }
}
