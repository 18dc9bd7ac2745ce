package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.task.TaskTypeHelper
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.utils.Throttler2
import com.draremex.passsystem.ui.utils.throttler
import app.information.InformationState
import completion.TaskCompletionStateModel
import completion.TaskInformationModel
import kotlinx.coroutines.flow.f0_2

/**
 * A controller created with false is used wherever no value is provided higher in the tree.
 */
val LocalScreenState = compositionLocalOf { BottomSheetController(false) }

val emptyStateTextStyle = TextStyle(
    fontSize = 20.sp,
    lineHeight = 24.sp,
    fontWeight = FontWeight.W500,
    letterSpacing = 0.2.sp
)

@Composable
fun <I : TaskInformationModel, C : TaskCompletionStateModel> TaskDetails(
    visible: Boolean,
    informationState: InformationState<I, C>,
    careworkerName: String,
    careworkerProfileImage: EntityProfileImage,
    onTaskClicked: (InformationState<I, C>) -> Unit,
) {
    // When visible is false, the whole block is hidden with the default enter and exit animations.
    AnimatedVisibility(visible = visible) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 26.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(verticalArrangement = Arrangement.Top, modifier = Modifier.padding(end = 10.dp), horizontalAlignment = Alignment.Start) {
                    val completionState = informationState.completionState
                    if (completionState is TaskCompletionStateModel.Outcome) {
                        // The cast assumes an Outcome completion state always comes with Outcome
                        // information; any other information type throws ClassCastException here.
                        OutcomeTracking(completionState, informationState.information as TaskInformationModel.Outcome)
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // A missing completed date is passed on as an empty string rather than
                    // skipping the row.
                    CompletedDate(completedDate = completionState.completedDate ?: "")
                    Spacer(modifier = Modifier.height(10.dp))
                    Careworker(careworkerProfileImage, careworkerName)
                    /**
                     * If the task is Assessment Type display the tasks only
                     * if the task is not of Assessment type then display the attempt details
                     */
                    val isAssessmentType = TaskTypeHelper.isAssessmentType(informationState.information.taskType)
                    if (isAssessmentType) {
                        Spacer(modifier = Modifier.height(10.dp))
                        Observation(informationState, onTaskClicked)
                    } else {
                        // With no attempt details, both the section and its spacer are left out.
                        completionState.attemptDetails?.let {
                            Spacer(modifier = Modifier.height(10.dp))
                            AttemptDetails(it)
                        }
                        // An empty note skips the section and its spacer.
                        if (completionState.anythingToAdd.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(10.dp))
                            anythingToAdd(completionState.anythingToAdd)
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }
            // This sits outside the padded box, so it does not get the 26dp start indent used for
            // the details above.
            additionalInfo(informationState, onTaskClicked)
            Spacer(modifier = Modifier.height(10.dp))
        }

    }
}


@Composable
fun VisitContent(
    columnScope: ColumnScope,
    visitUiModel: VisitUiModel,
    listState: LazyListState,
    expandCollapseEvent: f0_2<Int>,
    onScroll: (Event) -> Unit
) {
    val term = LocalCustomisedTerms.current

    // This flag is shared by the header and the list builder so both see the same expand-all
    // state, and it is remembered across recompositions.
    val isExpandState = remember { mutableStateOf(false) }
    with(columnScope) {
        val isSchedule = visitUiModel.visitResult != null
        val list = visitUiModel.tasks
        var count = list.size
        if (list.isEmpty()) {
            Spacer(modifier = Modifier.height(60.dp))
            Text(
                text = stringResource(R.string.no_tasks_scheduled, term.tasks),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color(0xFF968CAF),
                style = emptyStateTextStyle
            )
            // The weighted spacer takes the remaining column height, keeping the message near the
            // top.
            Spacer(modifier = Modifier.weight(1f))
        } else {
            visitListHeader(
                visitUiModel.completedTaskCount,
                count,
                isExpandState,
                visitUiModel.showExpandAllTasks
            )
            if (isSchedule) {
                // The header has already been given the real task count, so only the list builder
                // sees this extra item, which is added when a visit result exists.
                count++
            }
            // The throttler is remembered so one instance lasts across recompositions instead of
            // being rebuilt on each one.
            val throller = remember { Throttler2.throttler() }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    visitListBuilder(
                        count,
                        isSchedule,
                        visitUiModel,
                        expandCollapseEvent,
                        throller,
                        onScroll,
                        isExpandState
                    )
                }
            }
        }
    }
}
