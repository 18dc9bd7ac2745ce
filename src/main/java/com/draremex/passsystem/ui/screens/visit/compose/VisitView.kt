/*
 * Renders the visit screen for one customer visit: the task list with a progress header and
 * expandable per-task details, read-only notes, the start, cancel and finish button row, and the
 * dialogs and tag-in launch that starting a visit needs. VisitView wraps its body in
 * RootVisitView, which provides a remembered BottomSheetController through LocalScreenState and
 * passes the content to the scaffold. The stateful VisitScreenContent collects the view model's
 * currentVisitState and shows one dialog or effect per VisitUiEvent, and each dialog's callbacks
 * move the view model on to its next event. That overload shares two MutableState flags with the
 * stateless VisitScreenContent, where they gate the main and cancel button actions, and it reads a
 * one-shot execute status from the back stack entry's savedStateHandle.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.visit.list.compose.subtitleTextStyle as listBodyTextStyle
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import app.theme.AppTypographyDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.visit.VisitStartAction
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.screens.VisitButtons
import com.draremex.passsystem.ui.widgets.FullScreenLoading
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.LaunchedEffectLog as LogEffect
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnExpandedChanged
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnStringChanged
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.visit.list.compose.CareworkerPhoto
import com.draremex.passsystem.ui.utils.toInitials
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerExpanded
import com.draremex.passsystem.ui.screens.task.list.compose.TaskItem
import com.draremex.passsystem.ui.screens.widget.StarRating
import app.compose.wrappers.StarRatingDetail
import app.compose.wrappers.StarRatingItem
import com.draremex.passsystem.ui.widgets.addSpacer
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.ui.screens.task.TaskTypeHelper
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler
import androidx.compose.material3.Divider
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.semantics
import android.app.Activity
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails
import com.draremex.passforcare.domain.usecases.visit.VisitDueStatus
import com.draremex.passforcare.domain.usecases.visit.VisitTypeAvailable
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitCallbacks
import com.draremex.passsystem.ui.screens.task.compose.MedicationIntervalWarningDialog
import com.draremex.passsystem.ui.screens.visit.VisitUiEvent
import com.draremex.passsystem.ui.screens.visit.createTagInOrOutActivityLauncher
import com.draremex.passsystem.ui.screens.visit.ProgressState
import com.draremex.passsystem.ui.screens.task.LastSyncResult
import com.draremex.passsystem.domain.tasks.TimeSpan
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection

/**
 * Read without a provider, the default factory builds a fresh BottomSheetController; RootVisitView
 * provides its own remembered controller, so every composable under one visit view shares that
 * one.
 */
val LocalScreenState = compositionLocalOf {
    BottomSheetController()
}

/**
 * Style for the centred message shown when a visit has no tasks.
 */
val emptyStateTextStyle = TextStyle(
    fontSize = 18.sp,
    fontWeight = FontWeight.ExtraBold,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 20.sp
)



/**
 * Body style for the visit screen, taken from the list screen's subtitle style with only size and
 * line height changed, so its other attributes follow that style.
 */
val visitBodyStyle = listBodyTextStyle.copy(fontSize = 16.sp, lineHeight = 24.sp)

@Composable
fun <I : TaskDetails, C : TaskStateModel> AdditionalInfo(
    informationState: InformationState<I, C>,
    onView: (InformationState<I, C>) -> Unit
) {
    // A signature counts as present when the witness name is non-empty, and images when the count
    // is above zero. Only nutrition and hydration states get a details line; every other state
    // gets an empty title, which hides that line.
    val completionState = informationState.completionState
    val hasBodyMap = completionState.bodyMapResult != null
    val hasSignature = completionState.witnessName.isNotEmpty()
    val hasImages = completionState.imageCount > 0
    val detailsTitle = when (completionState) {
        is TaskStateModel.NutritionTaskState -> "Nutrition details"
        is TaskStateModel.HydrationTaskState -> "Hydration details"
        else -> ""
    }
    // Show only if there is a body map, signature, images or details
    if (hasBodyMap || hasSignature || hasImages || detailsTitle.isNotEmpty()) {
        // Smaller variant for the lines naming what is present. For example, a hydration task with
        // two images and no body map or witness gets the lines Images and Hydration details, in
        // that order.
        val smallText = visitBodyStyle.copy(fontSize = 14.sp, lineHeight = 20.sp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .then(roundedCornerGreyModifier()),
            contentAlignment = Alignment.TopStart
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                Spacer(modifier = Modifier.width(16.dp))
                // Decorative icons here and in the other rows pass an empty content description.
                Image(
                    painter = painterResource(id = R.drawable.description_icon),
                    contentDescription = "")
                Spacer(modifier = Modifier.width(10.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "Additional Information",
                        style = visitBodyStyle
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    if (hasBodyMap) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Text("Bodymap", style = smallText)
                    }
                    if (hasSignature) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Text("Signature", style = smallText)
                    }
                    if (hasImages) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Text("Images", style = smallText)
                    }
                    if (detailsTitle.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(detailsTitle, style = smallText)
                    }
                }
                // The weighted spacer takes the remaining row width, pushing the View link to the
                // right edge; the link hands the whole information state back, not just the task.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "View",
                    modifier = Modifier.clickable { onView(informationState) },
                    color = colorResource(id = R.color.link_text_color),
                    style = visitBodyStyle.copy(textDecoration = TextDecoration.Underline)
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

@Composable
fun AnythingToAdd(anythingToAdd: String)
{
    // An empty note renders nothing, so callers may pass the value unchecked; TaskDetails still
    // checks first so that its own spacer appears only when the row does.
    if(anythingToAdd.isNotEmpty()){
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top){
            Spacer(modifier = Modifier.width(5.dp))
            Image(
                painter = painterResource(id = R.drawable.add_icon),
                contentDescription = "")
            Spacer(modifier = Modifier.width(10.dp))
            Text(anythingToAdd, style = visitBodyStyle)
        }
    }

}

@Composable
fun VisitScreenContent(
    customerBid: String,
    visit: VisitUiModel,
    listState: LazyListState,
    taskIdsInRequestQueue: StateFlow<List<String>>,
    onStartClicked: (StartingVisitDetails) -> Unit,
    onCancelClicked: () -> Unit,
    cancelVisitEnabled: MutableState<Boolean>,
    mainActionEnabled: MutableState<Boolean>,
    onTaskClicked: (InformationState<TaskDetails, TaskStateModel>) -> Unit,
    notes: String,
    showLoading: Boolean,
    onOpenVisitNotes: (Boolean) -> Unit,
) {
    // Until the model differs from VisitUiModel.empty() under equals, only the white full-screen
    // loader is drawn.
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
                // With no tasks but expand-all enabled, the read-only notes fill the space above
                // the buttons instead of the empty-task message; otherwise VisitContent draws the
                // header and list, or its own no-tasks message.
                if (visit.tasks.isEmpty() && visit.showExpandAllTasks) {
                    Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        AddNotesReadOnly(notes)
                    }
                } else {
                    // VisitContent receives this Column scope so it can use weight and align from
                    // inside another composable.
                    VisitContent(this, visit, listState, taskIdsInRequestQueue, onTaskClicked)
                }
                // The handover button appears only when notes are non-empty. The add-visit button
                // is never shown on this screen.
                // The main button starts the visit, cancels it while no task is done, or opens the
                // notes to finish it. Nothing happens while mainActionEnabled or cancelVisitEnabled
                // is off.
                VisitButtons(
                    customerBid = customerBid,
                    buttonState = visit.visitButtonState.toProgressState(),
                    showNotesIndicator = notes.isNotEmpty(),
                    onMainButtonClick = {
                        when (val buttonState = visit.visitButtonState) {
                            is VisitStartAction.StartVisit -> if (mainActionEnabled.value) onStartClicked(buttonState.startingVisitDetails)
                            VisitStartAction.NotStarted -> if (cancelVisitEnabled.value) onCancelClicked()
                            VisitStartAction.InProgress, VisitStartAction.Completed -> if (mainActionEnabled.value) onOpenVisitNotes(true)
                            VisitStartAction.NoAction -> Unit
                        }
                    },
                    onNotesClicked = { onOpenVisitNotes(false) }
                )
            }
            // Drawn after the Column inside the Box, so the translucent loader sits over the
            // content and buttons while showLoading is true.
            if (showLoading) {
                FullScreenLoading(color = Color.White.copy(alpha = 0.3f))
            }
        }
    }
}


@Composable
fun VisitView(
    customerBid: String,
    navController: NavHostController,
    customerVisitsViewModel: CustomerVisitsViewModel,
    isLoading: Boolean,
    customerFlow: Flow<EntityCustomer?>,
    listState: LazyListState,
    lastSyncResult: Flow<LastSyncResult>,
    visitUiModel: VisitUiModel,
    visitViewModel: VisitViewModel,
    onVisitFocused: FocusedVisitCallbacks,
) {
    // A visit with no tasks that still allows tag-in reports loading to the focused visit
    // callbacks and draws nothing. The call is made in composition, so it repeats on each
    // recomposition while this holds.
    if(visitUiModel.tasks.isEmpty() && visitUiModel.isTagInAllowed) {
        onVisitFocused.onLoadingChanged(true)
        return
    }
    // Null until the customer has loaded (the flow starts with null).
    val customer = customerVisitsViewModel.customerDetailsFlows.customerFlow.collectAsState(null).value as EntityCustomer?
        RootVisitView(
            customerVisitsViewModel,
            isLoading,
            null,
            lastSyncResult,
            visitUiModel,
            onVisitFocused,
            false,
        ) {
            // VisitViewLambda returns a composable lambda that is invoked at once, so the visit
            // body is composed as RootVisitView's content. RootVisitView here gets isLoading in
            // the showDetails slot, which it forwards as isReadOnly, no registration flow and a
            // hidden back button.
            VisitViewLambda(
                navController = navController,
                customerBid,
                customer =  customer,
                visitViewModel,
                visitUiModel,
                listState,
                onVisitFocused
            )()
        }

}

/**
 * Composable because colorResource needs the current composition; the grey background is drawn in
 * a 5 dp rounded shape and is chained with then by the notes and additional-info boxes.
 */
@Composable
fun roundedCornerGreyModifier() = Modifier.background(color= colorResource(id = R.color.grey_e8eaed), RoundedCornerShape(5.dp))

@Composable
fun Careworker(profileImage: EntityProfileImage?, userName: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Initials are derived from the display name and passed with it to CareworkerPhoto, which
        // is given Loading when no profile image is supplied.
        val initials = userName.toInitials()
        CareworkerPhoto(
            careworkerName = userName,
            careworkerInitials = initials,
            profilePictureState = profileImage ?: EntityProfileImage.Loading,
            size = 32.dp
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = userName, style = visitBodyStyle)
    }
}

@Composable
fun CompletedDate(date: String) {
    // Shows a date string as it arrives; nothing here parses or formats it.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(3.dp))
        Image(
            painter = painterResource(id = R.drawable.outline_today_24),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = date, style = visitBodyStyle)
    }
}

@Composable
fun HandleExecuteStatus(
    navController: NavHostController,
    action: (VisitScreenExecuteStatus) -> Unit
) {
    // Without a current back stack entry the handle, and so the state, is null and the effect
    // finds nothing to do. getStateFlow starts from null when the key was never set.
    val savedStateHandle = navController
        .currentBackStackEntry
        ?.savedStateHandle
    val state = savedStateHandle
        ?.getStateFlow("NAV_CONTROLLER_VISIT_SCREEN_EXECUTE_STATUS", null)
        ?.collectAsState()
    val result = state?.value as VisitScreenExecuteStatus?
    LaunchedEffect(key1 = result) {
        // Keyed on the status, the effect restarts each time a new value arrives; any other status
        // value is left in place. Clearing to null changes the key again, and the restarted effect
        // then sees null and does nothing.
        if (result == VisitScreenExecuteStatus.TagInAndStartVisit) {
            // Clear the status so the action runs only once
            navController.currentBackStackEntry!!.savedStateHandle.set(
                "NAV_CONTROLLER_VISIT_SCREEN_EXECUTE_STATUS",
                null
            )
            // The action runs after the handle is cleared, so a start triggered from it cannot
            // meet the same status a second time.
            action(result)
        }
    }
}

@Composable
fun HandleVisitStart(autoNavigateToVisitId: String) {
    // Chooses from the media player state what happens once a visit has started. The callbacks run
    // in composition, so each recomposition with the same state calls them again; the chosen
    // branch is described in actionStr for logging.
    val state = LocalMediaPlayerState.current
    val actionStr = if (state == MediaPlayerState.None) {
        val expandedChanged = LocalOnExpandedChanged.current
        // With no media player, the player is asked to stay collapsed; when no callback is
        // provided, nothing happens.
        expandedChanged?.invoke(false)
        "State: NONE | Not expanding media player"
    } else if (state is MediaPlayerState.Visit) {
        val expandedChanged = LocalOnExpandedChanged.current
        expandedChanged?.invoke(true)
        "SINGLE VISIT | Expander is null: ${expandedChanged == null} | State: $state"
    } else if (state is MediaPlayerState.MultipleVisit) {
        // This branch requires the context to be a FragmentActivity, or the cast throws. It
        // dispatches a back press before expanding the player on the chosen visit.
        val activity = LocalContext.current as FragmentActivity
        activity.onBackPressedDispatcher.onBackPressed()
        // Finds the first detail whose task visitTaskId equals the given id and takes that task's
        // visitId; with no match the given id itself is used. For example, given id t1 and a
        // detail holding visitTaskId t1 with visitId v9, v9 goes to the string callback.
        val firstVisit = state.details.firstOrNull {
            it.content.task.visitTaskId == autoNavigateToVisitId
        }?.content?.task?.visitId
        val visitId = firstVisit ?: autoNavigateToVisitId
        val expandedChanged = LocalOnExpandedChanged.current
        expandedChanged?.invoke(true)
        val stringChanged = LocalOnStringChanged.current
        stringChanged?.invoke(visitId)
        "MULTI VISIT | autoNavId: $visitId | Expander is null: ${expandedChanged == null} | State: $state"
    } else {
        "ERROR: --> didn't determine state or expanding decision"
    }
    // Logs the branch description as a warning through the project's launched-effect logger.
    LogEffect {
        logWarning("VisitView", "HandleVisitStart | $actionStr")
    }
}

@Composable
fun <I : TaskDetails, C : TaskStateModel> Observation(
    informationState: InformationState<I, C>,
    onClick: (InformationState<I, C>) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        addSpacer(5f, Modifier)
        Image(
            painter = painterResource(
                id = R.drawable.icon_eye
            ), contentDescription = ""
        )
        addSpacer(10f, Modifier)
        val viewObservationStyle = visitBodyStyle.copy(textDecoration = TextDecoration.Underline)
        val viewObservationColor = colorResource(id = R.color.gray)
        // The click lambda is remembered per onClick and informationState pair, so clickable keeps
        // the same lambda instance across recompositions until either changes.
        val viewObservationOnClick = remember(
            key1 = onClick,
            key2 = informationState
        ) {
            { onClick(informationState) }
        }
        Text(
            text = "View observation",
            modifier = Modifier.clickable(onClick = viewObservationOnClick),
            color = viewObservationColor,
            style = viewObservationStyle
        )
    }
}

@Composable
fun OutcomeTracking(
    outcomeTaskState: TaskStateModel.OutcomeTaskState,
    task: TaskDetails.Outcome,
) {
    // The star row is one third of the screen width in dp, for example 120 dp on a 360 dp wide
    // screen.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        addSpacer(5f, Modifier)
        Image(
            painter = painterResource(
                id = R.drawable.icon_outcome
            ), contentDescription = ""
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // selectedStatementIndex must be a valid index into statements or this throws; the
            // same index is the star rating's starting index.
            val textValue = task.statements[outcomeTaskState.selectedStatementIndex].name
            Text(
                text = textValue,
                style = visitBodyStyle
            )
            Spacer(modifier = Modifier.height(5.dp))
            Row(
                modifier = Modifier.width(screenWidth / 3),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Each statement becomes one rating entry with its name as label and its score as
                // rating value, kept in statement order. onIndexChanged is null, so no selection
                // change is reported back from here.
                StarRating(
                    data = StarRatingItem(
                        starSize = 25.dp,
                        detail = ArrayList(task.statements.map {
                            StarRatingDetail(
                                label = it.name,
                                ratingValue = it.score,
                                labelTextColorId = R.color.blue
                            )
                        }),
                        startingIndex = outcomeTaskState.selectedStatementIndex
                    ),
                    onIndexChanged = null
                )
            }
        }
    }
}

@Composable
fun RootVisitView(
    customerVisitsViewModel: CustomerVisitsViewModel,
    showDetails: Boolean,
    registrationInformation: Flow<TimeSpan>?,
    lastSyncResult: Flow<LastSyncResult>,
    visitUiModel: VisitUiModel,
    taskHandler: FocusedVisitCallbacks,
    showBackButton: Boolean = true,
    content: @Composable () -> Unit
) {
    // The controller is created once per RootVisitView and its state read once at first
    // composition; later recompositions reuse both.
    val bottomSheetController = remember { BottomSheetController() }
    val state = remember { bottomSheetController.state }
    val mediaPlayerState = LocalMediaPlayerState.current
    val dispatch = LocalMediaPlayerExpanded.current

    // The toolbar back action is wired only while the media player is marked expanded; otherwise
    // onDismiss gets a no-op lambda. The bound reference is remembered per task handler.
    val backClickLambda = if (dispatch) {
        remember(taskHandler) {
            // bound reference to the task handler's toolbar back action
            taskHandler::onToolbarCollapsePressed
        }
    } else null
    // Descendants reading LocalScreenState get this controller instead of the default one.
    // RootVisitScaffold returns a composable lambda that is called at once, and a missing media
    // player state is passed as None.
    CompositionLocalProvider(LocalScreenState provides bottomSheetController) {
        RootVisitScaffold(
            visitState = state,
            screenState = bottomSheetController,
            visitController = visitUiModel,
            taskActions = taskHandler,

            domainTasksFlow = registrationInformation,
            onDismiss = backClickLambda ?: {},
            mediaPlayerState = mediaPlayerState ?: MediaPlayerState.None,
            isEnabled = showBackButton,
            contentLambda = content,
            tasksFlow = lastSyncResult,
            visitsViewModel = customerVisitsViewModel,
            isReadOnly = showDetails
        )()
    }
}

@Composable
fun TaskDetails(
    showDetails: MutableState<Boolean>,
    informationState: InformationState<TaskDetails, TaskStateModel>,
    visitUiModel: VisitUiModel,
    onTaskClicked: (InformationState<TaskDetails, TaskStateModel>) -> Unit
) {
    // The profile picture flow shows Loading until its first emission; the expanded flag is read
    // from showDetails here, so the generic overload only sees a Boolean.
    val careworkerName = informationState.completionState.careworkerDisplay
    val profileImage by informationState.completionState.careworkerProfilePicture.collectAsState(EntityProfileImage.Loading)
    TaskDetails(
        visible = showDetails.value,
        informationState = informationState,
        careworkerName = careworkerName,
        careworkerProfileImage = profileImage,
        onTaskClicked = onTaskClicked
    )
}

@Composable
fun <I : TaskDetails, C : TaskStateModel> TaskDetails(
    visible: Boolean,
    informationState: InformationState<I, C>,
    careworkerName: String,
    careworkerProfileImage: EntityProfileImage,
    onTaskClicked: (InformationState<I, C>) -> Unit,
) {
    // AnimatedVisibility animates the whole detail block in and out when visible changes.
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
                    // Outcome states assume the task information is TaskDetails.Outcome; any other
                    // information type makes the cast throw.
                    if (completionState is TaskStateModel.OutcomeTaskState) {
                        OutcomeTracking(completionState, informationState.information as TaskDetails.Outcome)
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // The date and careworker rows show for every task type, before the
                    // type-specific part.
                    CompletedDate(date = completionState.completedDate)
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
                        // Null attempt details skip the row and its spacer, and an empty note is
                        // likewise skipped, while the trailing 10 dp spacer is always added for
                        // non-assessment tasks.
                        completionState.attemptDetails?.let {
                            Spacer(modifier = Modifier.height(10.dp))
                            AttemptDetails(it)
                        }
                        if (completionState.anythingToAdd.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(10.dp))
                            AnythingToAdd(completionState.anythingToAdd)
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }
            // Additional information sits outside the 26 dp padded box and applies its own 16 dp
            // side padding; it hides itself when there is nothing to list.
            AdditionalInfo(informationState, onTaskClicked)
            Spacer(modifier = Modifier.height(10.dp))
        }

    }
}


@Composable
fun VisitContent(
    columnScope: ColumnScope,
    visitUiModel: VisitUiModel,
    listState: LazyListState,
    expandCollapseEvent: StateFlow<List<String>>,
    onScroll: (InformationState<TaskDetails, TaskStateModel>) -> Unit
) {
    // Customised terms supply the word for tasks in the empty-state message.
    val term = LocalCustomisedTerms.current

    // The expand-all flag is remembered here and shared between the header, which toggles it, and
    // the list builder, which receives it.
    val isExpandState = remember { mutableStateOf(false) }
    with(columnScope) {
        // A visit with a visit result counts as scheduled, and the list builder then receives a
        // count one higher than the number of tasks.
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
            Spacer(modifier = Modifier.weight(1f))
        } else {
            VisitListHeader(
                visitUiModel.completedTaskCount,
                count,
                isExpandState,
                visitUiModel.showExpandAllTasks
            )
            // The header has already received the plain task count, so the increment only reaches
            // the builder: three tasks with a visit result show 3 in the header and pass 4 to
            // VisitListBuilder.
            if (isSchedule) {
                count++
            }
            // One throttler instance is remembered for this composition and passed to the builder
            // along with the task-id flow and click callback.
            val throller = remember { EventThrottler.throttler() }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // VisitListBuilder returns an extension lambda on the LazyListScope, invoked here
                // with this so its items go into this LazyColumn; the weighted Box gives the list
                // the space left above the buttons.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    VisitListBuilder(
                        count,
                        isSchedule,
                        visitUiModel,
                        expandCollapseEvent,
                        throller,
                        onScroll,
                        isExpandState
                    )(this)
                }
            }
        }
    }
}

@Composable
fun VisitListHeader(
    completed: Int,
    total: Int,
    showDetails: MutableState<Boolean>,
    isExpandAllVisible: Boolean
) {
    val item = LocalCustomisedTerms.current
    val termsStyle =
        TextStyle(
            color = colorResource(id = R.color.colorBluePrimary_1A1C1E),
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
            fontStyle = FontStyle.Normal,
            fontFamily = AppTypographyDefaults.fontFamily,
            lineHeight = 20.sp
        )

    Column(
        modifier = Modifier.padding(start = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
        ) {
            // The progress line fills the string resource with the customised task term and the
            // completed and total counts.
            val taskProgress = stringResource(
                R.string.task_visit_progress,
                item.task,
                completed,
                total
            )
            // The weight lets the label take the free width so the expand button stays at the end
            // of the row. Semantics are set through TaskProgressSemantics with the same counts,
            // without merging child semantics.
            Text(
                modifier =
                Modifier
                    .weight(1f)
                    .semantics(
                        mergeDescendants = false,
                        properties = {
                            TaskProgressSemantics(completed, total)
                        }
                    ), text = taskProgress, style = termsStyle
            )
            // The label is kept in its own remembered state beside showDetails and starts as
            // Expand all; it stays in step with the flag as long as the flag starts false, as
            // VisitContent's does, and changes only through this click.
            if (isExpandAllVisible) {
                // remember the button text
                var buttonText by remember { mutableStateOf("Expand all") }
                Row(  //Expand/collapse task details button
                    modifier =
                    Modifier
                        .clickable(
                            onClick = {
                                // Toggle buttonState and button text while read "Expand All" or "Collapse"
                                if (!showDetails.value) {
                                    showDetails.value = true
                                    buttonText = "Collapse"
                                } else {
                                    showDetails.value = false
                                    buttonText = "Expand all"
                                }
                            }
                        ),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_expand_task_details),
                        contentDescription = "Show task details"
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // add the button text("Expand all" or "Collapse")
                    Text(
                        text = buttonText,
                        style =
                        termsStyle
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The divider closes the header above the task list.
        Divider(
            thickness = 1.dp,
            color = colorResource(id = R.color.colorBluePrimary_1A1C1E)
        )
    }
}

@Composable
fun VisitNotes(notes: String, modifier: Modifier = Modifier, isVisitVisible: Boolean = false) {
    // visibility holds the customised terms and is read here only for the visit word.
    val visibility = LocalCustomisedTerms.current

    // The modifier parameter is applied to the inner text column, not to this outer box, so
    // callers size the text area while the grey background keeps the full width.
    Box(
        modifier = Modifier
            .fillMaxWidth().padding(start = 6.dp, end = 16.dp)
            .then(roundedCornerGreyModifier()),
        contentAlignment = Alignment.TopStart
    )
    {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 10.dp, end = 16.dp, bottom = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            Image(
                painter = painterResource(R.drawable.ic_comments),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Show visit name
                if (isVisitVisible) {
                    // When isVisitVisible, a heading built from the customised visit term appears
                    // above the notes.
                    val name = stringResource(R.string.visit_name_string, visibility.visit)
                    Text(
                        text = name,
                        style = visitBodyStyle.copy(fontWeight = FontWeight.W500),
                    )
                }
                Text(
                    text = notes,
                    style = visitBodyStyle,
                )
            }
        }
    }
}

@Composable
fun VisitScreenContent(
	navController: NavHostController,
	customerBid: String,
	customerName: String?,
	viewModel: VisitViewModel,
	visit: VisitUiModel,
	tasksListState: LazyListState,
	expanded: Boolean,
	focusedVisitCallbacks: FocusedVisitCallbacks
) {
	// Holds the last start details seen. The assignment below runs in composition only while the
	// button state is StartVisit, so once the state moves on, the previous details stay and still
	// decide the launcher's lead or support option.
	val startingVisitDetails: MutableState<StartingVisitDetails?> =
		remember { mutableStateOf(null) }
	val onExpandedChanged = LocalOnExpandedChanged.current
	val logger = rememberLogger()
	// A new UserJourneyLogger is built on every composition; where it serves as a remember key,
	// the remembered callback is kept only while the new logger compares equal to the old one.
	val userJourneyLogger = UserJourneyLogger(
		logTag = "VisitView",
		logger = logger
	)

	// showExpandedButton is handed down as cancelVisitEnabled and showVisitNotesButton as
	// mainActionEnabled, so clearing either one makes the matching button action do nothing.
	val showExpandedButton = remember { mutableStateOf(true) }
	val showVisitNotesButton = remember { mutableStateOf(true) }

	if (visit.visitButtonState is VisitStartAction.StartVisit) startingVisitDetails.value =
		(visit.visitButtonState as VisitStartAction.StartVisit).startingVisitDetails

	// Coming back to the screen enables both buttons again.
	LifecycleResumeEffect(Unit) {
		showExpandedButton.value = true
		showVisitNotesButton.value = true
		// Nothing is undone on pause or dispose.
		onPauseOrDispose { }
	}

	// Null when no start details were ever seen, which makes the launcher's lead or support option
	// false; only SUPPORT_OR_LEAD turns it on.
	val leadSupportSelection = startingVisitDetails.value?.visitTypeAvailable
	// The context must be an Activity for this cast and the launcher to work.
	val activity = LocalContext.current as Activity

	// Create launcher for tag in/out activity
	val launchTagInOrOut =
		createTagInOrOutActivityLauncher(
			activity = activity,
			customerBid = customerBid,
			isFromBooking = visit.hasRelatedBooking,
			showLeadSupportSelection = VisitTypeAvailable.SUPPORT_OR_LEAD == leadSupportSelection,
			onTaggedIn = remember(userJourneyLogger, viewModel) {
				// TagInCallback is remembered per logger and view model; cancelling the tag-in
				// resets the view model state with its reason tag.
				TagInCallback(userJourneyLogger, viewModel)
			},
			onCancelled = remember(viewModel) {
				{ viewModel.resetState("onTagInCancelled") }
			}
		)


	// Each composition renders the branch for the view model's current event; the dialogs'
	// callbacks move the view model to its next event, and IdleEvent draws nothing.
	when (val event = viewModel.currentVisitState.collectAsState().value) {
		VisitUiEvent.IdleEvent -> Unit
		is VisitUiEvent.ShowTimingWarningEvent -> {
			val warningMessage = event.warningMessage
			val customisedTerms = LocalCustomisedTerms.current
			val startVisit = stringResource(R.string.msg_start_visit, customisedTerms.visit)
			// Both warnings end their message with the start-visit text. An overdue visit uses the
			// overdue title and message, and a visit not yet due uses the not-due title with the
			// tag-in-early message, each filled with the visit term, duration and start strings.
			val (title, message) = when (warningMessage) {
				is VisitDueStatus.Overdue -> {
					Pair(
						stringResource(R.string.msg_visit_overdue_title),
						stringResource(
							R.string.msg_visit_overdue_message,
							customisedTerms.visit,
							warningMessage.durationString,
							warningMessage.startString,
							startVisit
						)
					)
				}

				is VisitDueStatus.NotDue -> {
					Pair(
						stringResource(R.string.msg_visit_not_due_title),
						stringResource(
							R.string.msg_visit_tag_in_early_message,
							customisedTerms.visit,
							warningMessage.durationString,
							warningMessage.startString,
							startVisit
						)
					)
				}
			}
			// While the warning is up the main action is disabled; dismissing it, or going on
			// without tag-in, sets it back to true.
			showVisitNotesButton.value = false
			// Remembered inside this branch, the show flag is created afresh each time the branch
			// is entered again, so the dialog starts visible.
			val shouldShow = remember {
				mutableStateOf(true)
			}
			TimeWarningDialog(
				showDialog = shouldShow,
				message = message,
				title = title,
				journeyLogger = userJourneyLogger,
				onDismiss = remember(viewModel) {
					{
						showVisitNotesButton.value = true
						viewModel.resetState("onTimingWarningDismissed")
					}
				},
				onConfirm = remember(viewModel) {
					{
						// The start goes on with the step after the timing warning.
						val details = (viewModel.uiStateFlow.value.visitButtonState as? VisitStartAction.StartVisit)?.startingVisitDetails
						// The details are read from the latest uiStateFlow value instead of the
						// surrounding visit, because this lambda is remembered per view model and
						// would otherwise keep the visit from when it was made. Null details, like
						// tag-in not required, go on to the lead or support check.
						if (details?.tagInRequired == true) viewModel.updateState(VisitUiEvent.TagIntoVisitEvent)
						else {
							showVisitNotesButton.value = true
							viewModel.checkLeadSupportSelectionRequired()
						}
					}
				}
			)
		}

		VisitUiEvent.TagIntoVisitEvent -> {
		// The view model flag is checked and then set after launching, so later compositions while
		// the event is still TagIntoVisitEvent do not launch the tag-in activity again.
		if (!viewModel.medicationWarningShown) {
			userJourneyLogger.logDialogShown("Tag in")
			launchTagInOrOut()
			viewModel.medicationWarningShown = true
		}
	}
		VisitUiEvent.ShowMedicationIntervalWarningEvent -> {
			val shouldShow = remember{mutableStateOf(true)}
			// Closing the medication interval warning starts the visit through the view model; the
			// second argument is passed as null.
			MedicationIntervalWarningDialog(
				showDialog = shouldShow,
				null,
				logger = userJourneyLogger,
				includeVisit = true,
				onClose = remember(viewModel){ { viewModel.startVisit() } }
			)
		}
		VisitUiEvent.VisitStartedEvent -> {
			// The view model's visitId is the id to auto-navigate to.
			HandleVisitStart(autoNavigateToVisitId = viewModel.visitId)
		}

		VisitUiEvent.LeadSupportSelectionEvent -> {
			val shouldShow = remember{mutableStateOf(true)}
			// The chosen lead or support option goes straight to the view model, and the customer
			// name is passed as the lead user's name.
			ChooseLeadOrSupportDialog(
				showDialog = shouldShow,
				nameOfLeadUser = customerName,
				journeyLogger = userJourneyLogger,
				onSelection = remember (viewModel) {
					{ selection: LeadSupportSelection -> viewModel.onLeadSupportSelection(selection) }
				}

			)

		}
		// An error re-enables both button actions and asks the view model to reset, doing so
		// directly in composition instead of in an effect.
		VisitUiEvent.ResetUiStateOnErrorEvent -> {
			showExpandedButton.value = true
			showVisitNotesButton.value = true
			viewModel.resetState("onErrorStateReset")
		}
	}
	// Notes come from the view model's source flow and may be null, which is shown as an empty
	// string.
	val notes by viewModel.sourceStateFlow.collectAsState()
	val showCancelDialog = remember { mutableStateOf(false) }

	// Cancelling asks the view model to cancel and, in its completion callback, collapses the
	// media player and closes the focused visit. It is remembered on the view model, expander and
	// callbacks, so the confirmation dialog and the direct cancel share one lambda.
	val closeVisit: () -> Unit = remember(viewModel, onExpandedChanged, focusedVisitCallbacks) {
		{
			viewModel.onCancelClicked {
				onExpandedChanged(false)
				focusedVisitCallbacks.onClose()
			}
		}
	}
	// A TagInAndStartVisit status left on the back stack entry restarts the start flow, but only
	// while the visit is still in the StartVisit state; otherwise the status is cleared and
	// nothing happens.
	HandleExecuteStatus(
		navController,
		remember(visit, viewModel) {
			{ _: VisitScreenExecuteStatus ->
				(visit.visitButtonState as? VisitStartAction.StartVisit)?.let { viewModel.onStartVisitClicked(it.startingVisitDetails) }
			}
		}
	)
	// Arguments are positional: showExpandedButton fills cancelVisitEnabled, showVisitNotesButton
	// fills mainActionEnabled, the focused visit's onLayoutChanged serves as onTaskClicked, and
	// expanded is passed as showLoading. The notes route carries the customer and visit ids, the
	// booking source and its id or empty strings, and finishingVisit, which is true from the main
	// button and false from the notes button.
	VisitScreenContent(
		customerBid,
		visit,
		tasksListState,
		viewModel.taskIdsState,
		remember(viewModel) { { details: StartingVisitDetails -> viewModel.onStartVisitClicked(details) } },
		remember(visit, userJourneyLogger, closeVisit) {
			{
				// A visit that belongs to a booking asks first; any other is cancelled at once.
				if (visit.isCancelConfirmationRequired) {
					// Opening the confirmation disables the cancel action until the dialog's last
					// callback sets it back.
					showExpandedButton.value = false
					showCancelDialog.value = true
				} else closeVisit()
			}
		},
		showExpandedButton,
		showVisitNotesButton,
		focusedVisitCallbacks::onLayoutChanged,
		notes ?: "",
		expanded,
		{ finishingVisit ->
			navController.navigate(
				"visit/notes?customerBid=$customerBid&visitId=${viewModel.visitId}" +
					"&bookingSource=${visit.bookingSource ?: ""}&bookingSourceId=${visit.bookingSourceId ?: ""}" +
					"&finishingVisit=$finishingVisit"
			)
		}
	)

	// The dialog gets the customer name, or an empty string, as its screen name; its fourth
	// argument is the shared closeVisit, and its last lambda turns the cancel action back on.
	CancelVisitDialog(
		showState = showCancelDialog,
		screenName = customerName ?: "",
		journeyLogger = userJourneyLogger,

		remember(closeVisit) {
			closeVisit
		},
		remember {
			{ showExpandedButton.value = true }
		}
	)
}

/** The visit buttons shown for each start action: start before the visit, cancel, finish, or none. */
private fun VisitStartAction.toProgressState(): ProgressState = when (this) {
    is VisitStartAction.StartVisit -> ProgressState.Loaded(ProgressState.LoadedData(hasTagIn = startingVisitDetails.tagInRequired))
    // Only StartVisit carries data: whether tag-in is required becomes hasTagIn for the loaded
    // button row, while the other actions map to fixed states.
    VisitStartAction.NotStarted -> ProgressState.Empty
    VisitStartAction.InProgress -> ProgressState.Partial
    VisitStartAction.Completed -> ProgressState.Complete
    VisitStartAction.NoAction -> ProgressState.Hidden
}
