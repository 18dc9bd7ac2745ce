/*
 * Wraps the Material modal bottom sheet layout with fixed padding, a top-rounded shape and a scrim
 * colour taken from resources. It also builds sheet states that report a hide back to a
 * BottomSheetController. The two state factories differ only in their starting value. Both accept
 * every requested transition, and when the target is Hidden they set the controller to
 * BottomSheetState.Hidden, so the shared sheet state follows the sheet closing.
 */
package com.draremex.passsystem.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R

/**
 * Shared inset for the sheet body; the bottom edge uses twice this value.
 */
val SheetPadding = 16.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheet(
    sheetState: ModalBottomSheetState,
    sheetContent: @Composable ColumnScope.() -> Unit,
    paddingValues: PaddingValues,
    content: @Composable () -> Unit
){
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                Modifier
                    .padding(bottom = paddingValues.calculateBottomPadding())
                    .padding(start = SheetPadding, top = SheetPadding, end = SheetPadding, bottom = SheetPadding * 2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                sheetContent()
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        scrimColor = colorResource(id = R.color.scrim_on_sheet),
        content = content,

        )
}

/**
 * Builds a state that opens already expanded.
 */
@OptIn(ExperimentalMaterialApi::class)
fun createExpandedState(controller: BottomSheetController): ModalBottomSheetState =
    ModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        density = Density(1F),
        confirmValueChange = { modalBottomSheetValue: ModalBottomSheetValue ->
            if(modalBottomSheetValue == ModalBottomSheetValue.Hidden) {
                controller.setState(BottomSheetState.Hidden)

            }
            true
        }
    )

/**
 * Builds a state that starts hidden, with the same hide handling as the expanded variant.
 */
@OptIn(ExperimentalMaterialApi::class)
fun createHiddenState(controller: BottomSheetController): ModalBottomSheetState =
    ModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        density = Density(1F),
        confirmValueChange = { modalBottomSheetValue: ModalBottomSheetValue ->
            if(modalBottomSheetValue == ModalBottomSheetValue.Hidden) {
                controller.setState(BottomSheetState.Hidden)
            }
            true
        }
    )
