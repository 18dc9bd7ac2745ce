/*
 * Renders the hydration step of task completion as three yes/no switch rows inside the shared
 * completion layout. The view-model overload collects state from the view model's controller and
 * passes it to the stateless overload. Each toggle sends a full HydrationTaskState copy with one
 * field changed, which goes to the view model's setTaskState. A row only shows its new value once
 * that state comes back through uiState.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.LastSyncState
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import app.information.TaskStateModel.HydrationTaskState
import app.information.InformationState
import app.information.TaskDetails
import com.draremex.passsystem.ui.screens.task.completion.HydrationCompletionViewModel
import kotlinx.coroutines.flow.StateFlow
import com.draremex.passsystem.ui.widgets.addSpacer

/**
 * One row that can be toggled two ways: clicking the row inverts isSelected, and the Switch passes
 * its own new value; both go to onCheckedChanged.
 */
@Composable
fun HydrationQuestion(
    text: String,
    isSelected: Boolean,
    onCheckedChanged: (isChecked: Boolean) -> Unit
) {
    // Used for both the checked track and the check icon tint, so the two always match.
    val checkedColor = Color(33, 165, 34)

    val onActionIsDescription = if (isSelected) "Yes" else "No"

    ListSelectionItem(
        text,
        Modifier
            .clickable { onCheckedChanged(!isSelected) }
            .clearAndSetSemantics {
                // Replaces the switch's own semantics, so a screen reader hears one node: the text
                // followed by ", Yes" when selected or ", No" otherwise.
                contentDescription = "$text, $onActionIsDescription"
            },
        {
            Switch(
                checked = isSelected,
                onCheckedChange = onCheckedChanged,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = checkedColor,
                    uncheckedTrackColor = Color.Transparent
                ),
                // The thumb only carries an icon while the switch is on
                thumbContent = {
                    if (isSelected) {
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.baseline_check_24),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp),
                            tint = checkedColor
                        )
                    }
                }
            )
        }
    )
}

/**
 * Stateless form: edits leave only through the callbacks, and shown values come only from
 * information, so nothing changes on screen until the caller supplies new state.
 */
@Composable
fun HydrationTaskCompletion(
    syncState: LastSyncState?,
    information: InformationState<TaskDetails, HydrationTaskState>,
    onCompletionStateChanged: (HydrationTaskState) -> Unit,
    onClickSave: () -> Unit,
    availableFilters: List<String>,
    isSubmitting: StateFlow<Boolean>,
    onClickSubmit: () -> Unit
) {

    // Throws ClassCastException if the completion state is another type. Every copy below starts
    // from this snapshot, so if two toggles fire before the caller feeds the first change back,
    // the second copy drops the first edit.
    val hydrationState = information.completionState as HydrationTaskState

    val customisedTerms = LocalCustomisedTerms.current

    // From the shared layout's change, only generalState is taken; the hydration fields are kept
    // from hydrationState. Closing calls onClickSave, not a submit.
    information.taskCompletion(
        onStateChange = { onCompletionStateChanged(hydrationState.copy(generalStateModel = it.generalState)) },
        onSubmit = { onClickSubmit() },
        onClose = { onClickSave() },
        screenState = syncState,
        taskReasons = availableFilters,
        isSavingTask = isSubmitting,
        banner = {

            addSpacer(16, Modifier)

            ListSectionTitle(
                stringResource(id = R.string.condition_of_customer),
                icon = painterResource(id = R.drawable.baseline_health_and_safety_24),
            )

            HydrationQuestion(
                text = stringResource(id = R.string.hydration_consumed, customisedTerms.visit),
                isSelected = hydrationState.fluidConsumedDuringVisit,
                onCheckedChanged = {
                    onCompletionStateChanged(hydrationState.copy(fluidConsumedDuringVisit = it))
                }
            )

            HydrationQuestion(
                text = stringResource(
                    id = R.string.hydration_consumed_last_visit,
                    customisedTerms.visit
                ),
                isSelected = hydrationState.fluidConsumedSinceLastVisit,
                onCheckedChanged = {
                    onCompletionStateChanged(hydrationState.copy(fluidConsumedSinceLastVisit = it))
                }
            )

            HydrationQuestion(
                text = stringResource(
                    id = R.string.hydration_left,
                    customisedTerms.visit
                ),
                isSelected = hydrationState.fluidLeft,
                onCheckedChanged = {
                    onCompletionStateChanged(hydrationState.copy(fluidLeft = it))
                }
            )

            Spacer(modifier = Modifier.height(15.dp))
        })
}

/**
 * Binds the stateless overload to the view model and draws nothing while uiState is null.
 */
@Composable
fun HydrationTaskCompletion(viewModel: HydrationCompletionViewModel) {
    val vm = viewModel.controller

    val information by vm.uiState.collectAsState()
    // Starts as an empty list, so task reasons exist before the flow first emits.
    val availableFilters by vm.observeAvailableFilters().collectAsState(initial = listOf())

    // Sync state is collected only inside this block, so its collection starts from null whenever
    // info turns non-null.
    information?.let { info ->

        val syncState by vm.observeSyncState().collectAsState(null)

        // remember(viewModel) keeps the same callback instances across recompositions until the
        // view model changes. Saving calls store(false), and submitting calls markSubmitted.
        HydrationTaskCompletion(
            information = info,
            syncState = syncState,
            availableFilters = availableFilters,
            isSubmitting = vm.isSubmitting,
            onCompletionStateChanged = remember(viewModel) {
                { state: HydrationTaskState -> viewModel.setTaskState(state) }
            },
            onClickSave = remember(viewModel) {
                { viewModel.store(false) }
            },
            onClickSubmit = remember(viewModel) {
                { viewModel.markSubmitted() }
            }
        )
    }
}
