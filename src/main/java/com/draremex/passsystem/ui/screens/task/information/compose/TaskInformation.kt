/*
 * Builds the task information screen: a two-page pager with a notes page and a records page, a
 * footer holding completion controls, overlaid floating buttons and an optional medication
 * interval warning dialog. TaskInformation reads task details and completion state from an
 * InformationState and picks which floating button to show from the editable state and task type.
 * The floating buttons write their own heights into remembered states, and TaskInformation sums
 * them for the footer's bottom spacer. The records page collects a TaskListState flow and calls
 * back to load records while the state is neither Loading nor Result.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.draremex.passforcare.domain.usecases.task.EditableState
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.compose.MedicationIntervalWarningDialog
import com.draremex.passsystem.ui.ObservationActivityParams
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.TagInAndStartVisitButton
import com.draremex.passsystem.ui.screens.StartVisitButton
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import app.information.TaskStateModel
import app.information.TaskDetails
import app.information.InformationState
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskYesNoButtons
import com.draremex.passsystem.ui.screens.task.compose.FloatingButton
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.compose.CareRecordsDialogLauncher
import com.draremex.passsystem.ui.screens.task.MedicationIntervalWarning
import com.draremex.passsystem.ui.screens.task.list.TaskListState
import com.draremex.passsystem.ui.screens.task.list.compose.TaskList
import com.draremex.passsystem.ui.widgets.FullScreenLoading
import com.draremex.passsystem.ui.navigation.TaskNavigationRoute
import com.draremex.passsystem.ui.screens.task.compose.OnPressBehaviour
import com.draremex.passsystem.ui.ObservationLauncherResultLambda
import com.draremex.passsystem.ui.StartObservationActivityLambda
import com.draremex.passforcare.domain.entities.TaskType
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.LocalDensity
import java.util.UUID
import com.draremex.passsystem.ui.ui.theme.AppFontFamily
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Title text style, used by TitleAndText; it matches bodyStyle in size and line height but uses
 * the heavier W400 weight.
 */
val titleStyle = TextStyle(
    fontFamily = AppFontFamily,
    fontWeight = FontWeight.W400,
    fontStyle = FontStyle.Normal,
    fontSize = 16.sp,
    lineHeight = 24.sp
)

/**
 * Lighter W300 body style shared by every IconAndText line and the text part of TitleAndText.
 */
val bodyStyle = TextStyle(
    fontFamily = AppFontFamily,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontSize = 16.sp,
    lineHeight = 24.sp
)

/**
 * Single-string form that wraps the text in a one-element list and delegates to the list overload
 * with the same colours.
 */
@Composable
internal fun IconAndText(
    image: ImageVector,
    text: String,
    contentDescription: String,
    iconColor: Color = Color(119, 109, 148),
    textColor: Color = Color.Unspecified
) {
    IconAndText(
        image = image,
        textList = listOf(text),
        contentDescription = contentDescription,
        iconColor = iconColor,
        textColor = textColor
    )
}

/**
 * Draws the first string beside the icon and each later string on its own row, indented to line up
 * under the first string.
 */
@Composable
internal fun IconAndText(
    image: ImageVector,
    textList: List<String>,
    contentDescription: String,
    iconColor: Color = Color(119, 109, 148),
    textColor: Color = Color.Unspecified
) {
    // An empty list draws nothing; without this return, textList[0] would throw.
    if (textList.isEmpty()) return

    val first = textList[0]
    // For a single-item list this sub-list is empty, so only the icon row is drawn; for ["a", "b",
    // "c"], first is "a" and others is ["b", "c"].
    val others = textList.subList(1, textList.size)

    // The semantics modifier gives the whole column one accessibility description, which is why
    // the icon below passes a null description.
    Column(
        Modifier
            .padding(top = 8.dp)
            .semantics {
                this.contentDescription = contentDescription
            }, verticalArrangement = Arrangement.Top
    ) {
        Row(horizontalArrangement = Arrangement.Start) {
            Icon(image, contentDescription = null, tint = iconColor)
            Spacer(Modifier.width(16.dp).background(Color.Red))
            Text(first, color = textColor, style = bodyStyle)
        }

        others.forEach {
            Row(horizontalArrangement = Arrangement.Start) {
                // Forty dp is the material icon's default 24dp width plus the 16dp spacer in the
                // first row.
                Spacer(Modifier.width(40.dp)) // Padding aligning with the first item text
                Text(it, color = textColor, style = bodyStyle)
            }
        }
    }
}

/**
 * Shows the notes text beside the strip icon, followed by a body map only when bodyMap is
 * non-null.
 */
@Composable
internal fun Notes(taskInformationStateModel: TaskDetails) {
    IconAndText(
        image = ImageVector.vectorResource(R.drawable.ic_task_type_strip),
        text = taskInformationStateModel.notes,
        contentDescription = "Notes, ${taskInformationStateModel.notes}, text"
    )
    taskInformationStateModel.bodyMap?.let { TaskInformationBodyMap(it) }
}

/**
 * Records page: Loading shows a spinner, Result shows the list, and any other state, Idle
 * included, asks the caller to load records.
 */
@Composable
internal fun Records(
    taskListFlow: Flow<TaskListState>,
    onLoadRecords: () -> Unit,
    onLoadMoreRecords: () -> Unit,
) {
    // The cast throws unless the hosting context is a FragmentActivity, which the care records
    // dialog launcher is given.
    val activity = LocalContext.current as FragmentActivity
    val customisedTermsEntity = LocalCustomisedTerms.current
    val lazyListState = rememberLazyListState()
    // Holds the position TaskList reports when it asks for more records, fed back into TaskList on
    // the next composition; it stays -1 until the first request.
    val scrolledPos = remember { mutableStateOf(-1) }
    // Collection starts at Idle, so the first composition falls into the else branch and triggers
    // a load.
    val taskListAction by taskListFlow.collectAsState(TaskListState.Idle)

    when (val action = taskListAction) {
        is TaskListState.Loading -> {
            FullScreenLoading(color = Color.White)
        }

        is TaskListState.Result -> {
            Column(Modifier.padding(top = 14.dp)) {
                TaskList(
                    action.taskListModel,
                    lazyListState,
                    scrolledPos.value,
                    onLoadMoreRecords = {
                        scrolledPos.value = it
                        onLoadMoreRecords()
                    },
                    onTaskRecordClick = { taskId, taskType ->
                        CareRecordsDialogLauncher.showCareRecordsDialog(activity, taskId, taskType, customisedTermsEntity)
                    }
                )
            }
        }

        else -> {
            // The effect is keyed on whether the state is Idle, so it runs when this branch enters
            // composition and runs again if that flag flips while staying in this branch.
            LaunchedEffect(action is TaskListState.Idle) {
                onLoadRecords()
            }
        }
    }
}

/**
 * Starts ObservationActivity for the task. As the root view the host finishes on RESULT_OK;
 * otherwise the result pops back.
 */
@Composable
private fun rememberObservationLauncher(
    activity: AppCompatActivity,
    taskId: String,
    taskType: TaskType,
    isRootView: Boolean,
    navController: NavController,
    observationActivityParams: ObservationActivityParams,
): () -> Unit {
    // Keyed on taskId, so each task gets its own random file name, kept across recompositions and
    // handed to the result lambda as state.
    val fileNameUuidState = remember(taskId) { mutableStateOf(UUID.randomUUID().toString()) }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ObservationLauncherResultLambda(isRootView, activity, navController, fileNameUuidState)
    )
    // Returns the same start lambda until the launcher, parameters or task type change.
    return remember(launcher, observationActivityParams, taskType) {
        StartObservationActivityLambda(launcher, activity, observationActivityParams, taskType)
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun TaskInformation(
    isRootView: Boolean,
    taskStateModel: InformationState<*, *>,
    taskListFlow: Flow<TaskListState>,
    navController: NavController,
    medicationIntervalWarning: Flow<MedicationIntervalWarning?>? = null,
    areVisitsEnabled: Boolean = false,
    onMedicationIntervalWarningClose: (() -> Unit)? = null,
    footerContent: (@Composable () -> Unit)? = null,
    observationActivityParams: ObservationActivityParams? = null,
    notesPage: @Composable () -> Unit,
    onLoadRecords: () -> Unit,
    onLoadMoreRecords: () -> Unit,
    onTagInAndStartClicked: () -> Unit
) {
    // Height in dp written by the start-visit and tag-in buttons; it is added to the observation
    // button's height to size the footer spacer.
    val buttonHeight = remember { mutableStateOf(0.dp) }
    // The observation button reports its height in pixels.
    val observationButtonHeight = remember { mutableStateOf(0) }
    val UserJourneyLogger = UserJourneyLogger("TaskInformation", rememberLogger())
    val pagerState = rememberPagerState()
    val context = LocalContext.current
    val input: TaskDetails = (taskStateModel).informationModel
    val taskCompletionStateModel = (taskStateModel).completionStateModel
    // A null flow and a null emitted value both mean no warning dialog.
    val medicationIntervalWarning =
        medicationIntervalWarning?.collectAsState(initial = null)?.value
    // The launcher is built only when observation parameters are given; otherwise
    // launchObservation is null.
    val launchObservation = observationActivityParams?.let {
        rememberObservationLauncher(
            context as AppCompatActivity,
            taskCompletionStateModel.id,
            input.taskType,
            isRootView,
            navController,
            it,
        )
    }

    Box(Modifier.fillMaxSize()) {
        Column {
            TaskInformationTabs(pagerState)
            // Two pages whose indexes match the tab order: page 0 hosts the caller's notes content
            // and page 1 the records list; weight(1f) lets the pager take the space above the
            // footer.
            HorizontalPager(2, Modifier.weight(1f), pagerState) { page ->
                if (page == 0) {
                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 8.dp)
                            .verticalScroll(rememberScrollState())
                    ) {
                        notesPage()
                    }
                } else {
                    Records(taskListFlow, onLoadRecords, onLoadMoreRecords)
                }
            }

            // Observation tasks get no footer; the floating record observation button takes its
            // place.
            if (!input.taskType.isObservation()) {
                TaskInformationFooter(
                    taskStateModel,
                    navController,
                    buttonHeight.value + with(LocalDensity.current) { observationButtonHeight.value.toDp() },
                    footerContent = footerContent
                )
            }
        }

        // The VisitNotStarted and VisitNotStartedTagIn states show different buttons that both
        // call onTagInAndStartClicked; only an All state on an observation task shows the record
        // button, and every other case shows none.
        if (input.editableState == EditableState.VisitNotStarted) {
            StartVisitButton(buttonHeight, onTagInAndStartClicked)
        } else if (input.editableState == EditableState.VisitNotStartedTagIn) {
            TagInAndStartVisitButton(buttonHeight, onTagInAndStartClicked)
        } else if (input.editableState == EditableState.All && input.taskType.isObservation()) {
            FloatingButton(
                text = "Record observation",
                contentDescription = "Record observation",
                icon = Icons.Default.Edit,
                buttonHeight = observationButtonHeight,
                enabled = remember { mutableStateOf(true) },
                pressBehaviour = OnPressBehaviour.DEFAULT,
            ) {
                // With no observation parameters this press does nothing.
                launchObservation?.invoke()
            }
        }

        medicationIntervalWarning?.let {
            // Remembered as true when a warning first appears and handed to the dialog, which can
            // then close itself.
            val openDialog = remember { mutableStateOf(true) }
            MedicationIntervalWarningDialog(
                openDialog,
                it.lastCompletedInformation.label,
                UserJourneyLogger,
                areVisitsEnabled,
                onClose = { onMedicationIntervalWarningClose?.let { it() } }
            )
        }
    }
}

/**
 * With an All editable state it draws a divider and either the supplied footerContent or the
 * default buttons; every state ends with a spacer of the given height.
 */
@Composable
internal fun TaskInformationFooter(
    taskStateModel: InformationState<*, *>,
    navController: NavController,
    buttonHeight: Dp,
    footerContent: (@Composable () -> Unit)? = null
) {
    val UserJourneyLogger = UserJourneyLogger("TaskInformationFooter", rememberLogger())
    val input = taskStateModel.informationModel
    val submissionState =
        taskStateModel.completionStateModel.taskSubmissionState

    // Runs on every composition of the footer, so each recomposition logs again.
    UserJourneyLogger.logShown("Footer rendered with editableState: ${input.editableState} and submissionState: $submissionState")

    if (input.editableState == EditableState.All) {
        Divider(color = Color(233, 233, 233), thickness = 1.dp)

        Column(
            Modifier
                .fillMaxWidth()
                .padding(8.dp), verticalArrangement = Arrangement.Top
        ) {
            if (footerContent != null) {
                footerContent()
            } else {
                // None and Attempted submission states show the yes/no buttons; any other state
                // shows the single completion button.
                if (submissionState !in
                    setOf(TaskSubmissionState.None, TaskSubmissionState.Attempted)
                ) {
                    CompletionButton(taskStateModel, remember { mutableStateOf(true) }) {
                        UserJourneyLogger.logSelection("CompletionButton")
                        // Opens completion with no preselected submission state and -1 as the
                        // second argument.
                        navController.navigate(TaskNavigationRoute.Completion(null, -1).createRoute())
                    }
                } else {
                    // The lambda parameter shadows the outer submissionState and carries the
                    // button the user chose into the completion route.
                    TaskYesNoButtons(submissionState) { submissionState ->
                        UserJourneyLogger.logSelection("YesNoButton ${submissionState.name}")
                        navController.navigate(
                            TaskNavigationRoute.Completion(submissionState, -1).createRoute()
                        )
                    }
                }
            }
        }
    }

    Spacer(Modifier.height(buttonHeight))
}

/**
 * The tab order must match the pager pages, because the selected tab is pagerState.currentPage and
 * a click scrolls to the tab's index.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun TaskInformationTabs(pagerState: PagerState) {
    // animateScrollToPage suspends, so clicks launch it in a scope remembered with this
    // composable.
    val scope = rememberCoroutineScope()
    TabRow(
        pagerState.currentPage,
        backgroundColor = Color.Transparent,
        contentColor = colorResource(R.color.colorPrimary)
    ) {
        listOf(
            R.string.task_information_notes, R.string.screen_records
        ).forEachIndexed { index, resourceId ->

            Tab(pagerState.currentPage == index, onClick = {
                scope.launch {
                    pagerState.animateScrollToPage(index)
                }
            }, selectedContentColor = colorResource(R.color.colorPrimary),
                unselectedContentColor = Color(115, 115, 115), text = {
                    Text(stringResource(resourceId))
                })
        }
    }
}

/**
 * Stacks a title line in titleStyle above body text in bodyStyle.
 */
@Composable
internal fun TitleAndText(title: String, text: String) {
    Column {
        Text(title, style = titleStyle)
        Text(text, style = bodyStyle)
    }
}
