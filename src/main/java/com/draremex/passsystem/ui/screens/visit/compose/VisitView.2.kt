package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionAction
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitViewLambda
import com.draremex.passsystem.ui.screens.visit.VisitStartAction
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.screens.visitButtons
import com.draremex.passsystem.ui.widgets.FullScreenLoading
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Draws a loaded visit as its task list or notes, above the visit action buttons.
 */
@Composable
fun VisitScreenContent(
    customerBid: String,
    visit: VisitUiModel,
    listState: LazyListState,
    taskIdsInRequestQueue: StateFlow<Set<String>>,
    onStartClicked: VisitStartAction,
    onCancelClicked: () -> Unit,
    cancelVisitEnabled: MutableState<Boolean>,
    mainActionEnabled: MutableState<Boolean>,
    onTaskClicked: FocusTaskActionData,
    notes: String,
    showLoading: Boolean,
    onOpenVisitNotes: BooleanCallbackAction,
) {
    // VisitUiModel.empty() marks a visit that has not loaded yet, so only a full-screen loader is
    // drawn until real data replaces it.
    if (visit == VisitUiModel.empty()) {
        FullScreenLoading(color = Color.White)
    } else {

        Box(
            Modifier
                .background(Color.White)
                .fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(start = 10.dp),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // With no tasks and showExpandAllTasks set, the read-only notes take the task
                // list's place. weight(1f) lets them fill the free height so the buttons stay at
                // the bottom.
                if (visit.tasks.isEmpty() && visit.showExpandAllTasks) {
                    Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        AddNotesReadOnly(notes)
                    }
                } else {
                    VisitContent(visit, listState, taskIdsInRequestQueue, onTaskClicked)
                }
                // The handover button appears only when notes are non-empty. The add-visit button
                // is never shown on this screen.
                visitButtons(
                    customerBid = customerBid,
                    visitButton = visit.visitButtonState,
                    showHandoverButton = notes.isNotEmpty(),
                    mainActionEnabled = mainActionEnabled,
                    showAddVisitButton = false,
                    cancelVisitEnabled = cancelVisitEnabled,
                    onVisitStartClicked = TaskCompletionAction(
                        visit.visitButtonState,
                        onCancelClicked = onCancelClicked,
                        onVisitStartClicked = onStartClicked,
                        openVisitNotesScreen = onOpenVisitNotes
                    ), openVisitNotesScreen = { onOpenVisitNotes(true) }
                )
            }
            // This is drawn after the Column in the same Box, so it lies over the content. The 0.3
            // alpha keeps the screen visible behind it while it blocks input.
            if (showLoading) {
                FullScreenLoading(color = Color.White.copy(alpha = 0.3f))
            }
        }
    }
}


/**
 * Shows the visit for a customer inside RootVisitView.
 */
@Composable
fun VisitView(
    customerBid: String,
    navController: NavHostController,
    customerVisitsViewModel: CustomerVisitsViewModel,
    isLoading: Boolean,
    customerFlow: Flow<EntityCustomer?>,
    listState: LazyListState,
    lastSyncResult: Flow<EntityLastSync?>,
    visitUiModel: VisitUiModel,
    visitViewModel: VisitViewModel,
    onVisitFocused: FocusedVisitViewLambda,
) {
    // With no tasks and tag-in allowed, this view draws nothing and passes focus on through
    // onVisitFocused(true).
    if(visitUiModel.tasks.isEmpty() && visitUiModel.isTagInAllowed) {
        onVisitFocused(true)
        return
    }
    val customer = customerVisitsViewModel.customerDetailsFlows.customer.collectAsState(null).value as EntityCustomer
        RootVisitView(
            customerVisitsViewModel,
            isLoading,
            customerFlow,
            lastSyncResult,
            visitUiModel,
            onVisitFocused,
            false,
            VisitViewLambda(
                navController = navController,
                customerBid,
                customer =  customer,
                visitViewModel,
                visitUiModel,
                listState,
                onVisitFocused
            )
        )

}

/**
 * Light grey background with 5dp rounded corners.
 */
@Composable
fun roundedCornerGreyModifier() = Modifier.background(color= colorResource(id = R.color.grey_e8eaed), RoundedCornerShape(5.dp))
