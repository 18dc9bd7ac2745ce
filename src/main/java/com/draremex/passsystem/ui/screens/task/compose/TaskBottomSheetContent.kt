/*
 * Shows the task screen's bottom sheet body: when the shared state holds an item with a non-null
 * source, it renders LastCompletedModalSheetContent for that source, and otherwise leaves the
 * sheet column empty.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.draremex.passsystem.ui.screens.task.completion.compose.LastCompletedModalSheetContent
import app.information.SelectedItem
import kotlinx.coroutines.CoroutineScope

class TaskBottomSheetContent(
    private val doneTasksState: androidx.compose.runtime.State<SelectedItem?>,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
){
    @Composable
    operator fun ColumnScope.invoke(){
        doneTasksState.value?.source?.let { source -> LastCompletedModalSheetContent(
            source = source,
            onCloseClicked = remember(coroutineScope, sheetState) { { ExpandSheetAction(sheetState, coroutineScope).invoke(); Unit } }
        ) }
    }
}
