/*
 * Builds the task screen UI and starts its task journey. TaskScreen nests a Scaffold top bar, a
 * modal bottom sheet of visit details and a body column holding a dismissible visit-locked banner,
 * an optional sync result, the task model text and the caller's content. Flows are collected into
 * Compose state starting at null, so each flow's text appears only once the flow emits a non-null
 * value. TaskJourneyInitialise runs the injected TaskJourney once and writes the model, or null on
 * failure, into state owned by the caller. describeTaskType turns a task's type into a display
 * label.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import arrow.core.Either
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.task.TaskIdentifier
import com.draremex.passsystem.ui.screens.task.TaskJourney
import com.draremex.passsystem.ui.screens.task.TaskJourneyModel
import com.draremex.passsystem.ui.screens.task.completion.compose.VisitLockedWarningBanner as VisitLockedWarningBannerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import app.information.TaskDetails

val taskJourneyScope = CoroutineScope(Dispatchers.Main)

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TaskScreen(
    title: String,
    visitDetails: VisitDetails?,
    subtitle: Flow<String?>?,
    taskModel: String?,
    lastCompleted: Flow<String?>,
    lastSyncResult: Flow<String?>,
    visitLockedMessage: String? = null,
    sheetTitle: String?,
    isVisitLocked: Boolean = false,
    onToolbarCollapsePressed: () -> Unit,
    onBackPressed: (() -> Unit)? = null,
    showLastSyncResult: Boolean = false,
    content: @Composable () -> Unit
) {
    // The sheet starts hidden and moves only through the info button in the body and the close
    // button inside the sheet.
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    // The cast makes this screen require a FragmentActivity host; any other context type throws
    // here.
    val activity = LocalContext.current as FragmentActivity
    // Collected at screen level rather than inside the sheet, so the sheet shows the latest value
    // as soon as it opens.
    val lastCompletedState = lastCompleted.collectAsState(initial = null)

    Scaffold(
        topBar = {
            val subtitleState = subtitle?.collectAsState(initial = null)
            TopAppBar(
                title = {
                    Column {
                        Text(text = title)
                        // The subtitle line appears only when a subtitle flow was passed and it
                        // has emitted a non-null value.
                        subtitleState?.value?.let { Text(text = it) }
                    }
                },
                navigationIcon = {
                    // Without a back handler the hosting activity is closed
                    IconButton(onClick = { if (onBackPressed != null) onBackPressed() else activity.finish() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = onToolbarCollapsePressed) {
                        Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                    }
                }
            )
        }
    ) { paddingValues ->
        ModalBottomSheetLayout(
            sheetState = bottomSheetState,
            sheetContent = {
                Column(modifier = Modifier.padding(16.dp)) {
                    // hide() and show() suspend, so they run in the composition's scope, which is
                    // cancelled when TaskScreen leaves composition.
                    IconButton(onClick = { coroutineScope.launch { bottomSheetState.hide() } }) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                    sheetTitle?.let { Text(text = it) }
                    visitDetails?.let { Text(text = it.toString()) }
                    lastCompletedState.value?.let { Text(text = it) }
                }
            }
        ) {
            Column(modifier = Modifier.padding(paddingValues)) {
                VisitLockedWarningBanner(visitLockedMessage, isVisitLocked)
                if (showLastSyncResult) {
                    // The flow is collected only while showLastSyncResult is true; turning it off
                    // stops collection, and turning it back on starts again from null.
                    val syncResult by lastSyncResult.collectAsState(initial = null)
                    syncResult?.let { Text(text = it) }
                }
                taskModel?.let { Text(text = it) }
                IconButton(onClick = { coroutineScope.launch { bottomSheetState.show() } }) {
                    Icon(Icons.Default.Info, contentDescription = null)
                }
                content()
            }
        }
    }
}

@Composable
fun TaskJourneyInitialise(
    taskJourneyModelState: MutableState<TaskJourneyModel?>,
    taskInput: TaskIdentifier
) {
    val logger = rememberLogger()

    val taskJourney: TaskJourney = koinInject()

    // Keyed on Unit, so the journey starts once each time this enters composition; a later change
    // of taskInput does not start it again.
    LaunchedEffect(Unit) {
        when (val modelOrError = taskJourney.start(taskInput)) {
            is Either.Right -> taskJourneyModelState.value = modelOrError.value
            is Either.Left -> {
                val problemType = modelOrError.value

                // This text is built only for the log line below and identifies the failed task by
                // its own kind of key.
                val taskIdentifier = when (taskInput) {
                    is TaskIdentifier.AdhocTask -> "AdHoc task | customerBid: ${taskInput.customerBid} | id: ${taskInput.primaryKey}"
                    is TaskIdentifier.Task -> "Task | taskId: ${taskInput.taskId} | visitTaskId: ${taskInput.taskVisitId}"
                }

                logger.logInfo("TaskJourneyInitialise", "Unable to start Task Journey.  [$problemType] Unable to get $taskIdentifier")

                // On failure the state holds null, the same value a caller sees when there is no
                // model, so the reason is only in the log.
                taskJourneyModelState.value = null
            }
        }
    }
}

@Composable
fun VisitLockedWarningBanner(
    text: String?,
    visible: Boolean
) {
    // Dismissal is remembered only while the banner stays in composition; once closed, it stays
    // hidden even if visible becomes true again.
    val dismissed = remember { mutableStateOf(false) }

    if (visible && !dismissed.value) {
        // A null message still shows the banner when visible, with an empty name.
        VisitLockedWarningBannerImpl(
            name = text ?: "",
            onCloseClicked = { dismissed.value = true }
        )
    }
}

 /**
  * Starts from the caller's term and replaces it when the details carry a task type. For example,
  * Medication details with prn true and type MEDICATION give "PRN Medication task", and with no
  * type and term "Visit task" they give "PRN Visit task".
  */
 fun describeTaskType(taskInformationModel: TaskDetails, customisedTermTask: String): String {
     var taskType = customisedTermTask

     taskInformationModel.taskType?.let {
         // Any type not listed here, including values added to TaskType later, falls back to
         // "Observation task".
         when(it) {
             TaskType.GENERAL -> {taskType = "General task"}
             TaskType.MEDICATION -> {taskType = "Medication task"}
             TaskType.HYDRATION -> {taskType = "Hydration task"}
             TaskType.NUTRITION -> {taskType = "Nutrition task"}
             TaskType.FLUID -> {taskType = "Fluid task"}
             TaskType.OUTCOMES_V2 -> {taskType = "Outcome tracking task"}
            else -> {taskType = "Observation task"}
        }
    }

     // The PRN prefix depends only on the details being Medication with prn set, not on the task
     // type field, so it also applies to the fallback labels.
     return if(taskInformationModel is TaskDetails.Medication && taskInformationModel.prn) {
        "PRN $taskType"
    } else {
        taskType
    }
}
