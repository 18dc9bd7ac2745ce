/*
 * Wraps the Material modal bottom sheet with fixed styling and builds its state objects.
 * ModalBottomSheet places the caller's sheet content in a padded top-aligned column under a
 * translucent scrim, while content renders behind the sheet. Both state factories create a
 * ModalBottomSheetState whose confirmStateChange reports a move to Hidden to the
 * BottomSheetController as DismissAction; they differ only in the starting value.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetAction.DismissAction

/**
 * Used for start, top and end; the bottom edge gets twice this, 32dp.
 */
private val sheetPadding = 16.dp

/**
 * Calls are all forwarded to ModalBottomSheetLayout, so open, close and swipe behaviour come from
 * sheetState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheet(
    sheetState: ModalBottomSheetState, sheetContent: @Composable ColumnScope.() -> Unit,
    paddingValues: PaddingValues, content: @Composable () -> Unit
) {
    // Only the top corners are rounded, 10dp each.
    val shape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)
    val color = colorResource(id = R.color.white_transparent)
    // The caller's bottom padding comes first and the sheet's own padding is added to it, so a
    // 56dp bottom inset gives 56 + 32 = 88dp below the content.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding())
                    .then(
                        Modifier.padding(
                            start = sheetPadding,
                            top = sheetPadding,
                            bottom = sheetPadding * 2,
                            end = sheetPadding
                        )
                    ),
                content = sheetContent,
                verticalArrangement = Arrangement.Top
            )
        },
        sheetState = sheetState,
        sheetShape = shape,
        scrimColor = color,
        content = content
    )
}

// Tells the controller once the sheet has been hidden; every state change is accepted.
@OptIn(ExperimentalMaterialApi::class)
fun getExpandedModalBottomSheetState(bottomSheetController: BottomSheetController) =
    ModalBottomSheetState(
        ModalBottomSheetValue.Expanded,
        confirmStateChange = { bottomSheetValue ->
            if (bottomSheetValue == ModalBottomSheetValue.Hidden) bottomSheetController.dispatch(
                DismissAction
            )
            true
        }
    )

/**
 * Same confirm logic as the expanded variant, but the sheet starts Hidden; starting Hidden is not
 * a change, so nothing is dispatched until it is opened and then hidden.
 */
@OptIn(ExperimentalMaterialApi::class)
fun getHiddenModalBottomSheetState(bottomSheetController: BottomSheetController) =
    ModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmStateChange = { bottomSheetValue ->
            if (bottomSheetValue == ModalBottomSheetValue.Hidden) bottomSheetController.dispatch(
                DismissAction
            )
            true
        }
    )
