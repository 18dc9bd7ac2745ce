/*
 * Lays out a task screen as a modal bottom sheet: the sheet shows TaskBottomSheetContent and the
 * main area shows TaskScreenBody with the remaining fields. The same sheet state, selected-item
 * state and coroutine scope go to both parts, so they act on one sheet and one selection. The
 * Function3 shape lets an instance be passed as content that takes padding.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import com.draremex.passsystem.ui.screens.ModalBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.information.InformationState
import app.information.SelectedItem

class TaskScreenContent(
    val sheetState: ModalBottomSheetState,
    val taskState: State<SelectedItem>,
    val scope: CoroutineScope,
    val visitId: String,
    val visitDetails: VisitDetails,
    val journeyFlow: Flow<*>,
    val enabled: Boolean,
    val viewState: InformationState<Any, Any>,
    val title: String,
    val canSubmit: Boolean,
    val content: ComposableLambda,
) : Function3<PaddingValues, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        ModalBottomSheet(
            sheetState,
            {
                TaskBottomSheetContent(
                    taskState,
                    scope,
                    sheetState
                )
            },
            padding
        ) {
            // The body receives the same padding already given to ModalBottomSheet, along with the
            // caller's composable content.
            TaskScreenBody(
                visitId,
                visitDetails,
                padding,
                journeyFlow,
                enabled,
                viewState,
                title,
                canSubmit,
                taskState,
                scope,
                sheetState,
                content,
            )
        }
    }

}
