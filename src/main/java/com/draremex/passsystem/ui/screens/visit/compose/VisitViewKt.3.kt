package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerExpanded
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.task.compose.TaskHandler
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import app.information.InformationState
import com.draremex.passsystem.ui.screens.task.list.compose.TaskItem
import app.information.TaskStateModel
import com.draremex.passsystem.ui.screens.widget.StarRating
import app.compose.wrappers.StarRatingDetail
import app.compose.wrappers.StarRatingItem
import spacing.addColumnSpacer
import unnamed.addSpacer

/**
 * Composables outside RootVisitView get this default controller; RootVisitView provides its own
 * remembered one below.
 */
val LocalScreenState: ProvidableCompositionLocal<BottomSheetController> =
    compositionLocalOf { BottomSheetController(null) }

@Composable
fun <I : TaskItem, C : TaskStateModel> Observation(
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
        // Keyed on both onClick and informationState, so the click lambda stays the same instance
        // across recompositions and is rebuilt only when either input changes.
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
    task: TaskItem.Outcome,
) {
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
            // selectedStatementIndex must lie within task.statements, or this lookup throws
            // IndexOutOfBoundsException; the same index becomes the rating's startingIndex below.
            val textValue = task.statements[outcomeTaskState.selectedStatementIndex].name
            Text(
                text = textValue,
                style = visitBodyStyle
            )
            addColumnSpacer(5f, Modifier)
            // Limits the stars to a third of the screen width, e.g. 120dp on a 360dp-wide screen.
            Row(
                modifier = Modifier.width(screenWidth / 3),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Read-only display: every statement becomes a star entry, and the selected one is
                // the starting index.
                StarRating(
                    assistedValues = StarRatingItem(
                        starSize = 25.dp,
                        detail = task.statements.map {
                            StarRatingDetail(
                                label = it.name,
                                ratingValue = it.score,
                                labelTextColorId = R.color.blue
                            )
                        },
                        startingIndex = outcomeTaskState.selectedStatementIndex
                    ),
                    isEditable = false
                )
            }
        }
    }
}

@Composable
fun RootVisitView(
    customerVisitsViewModel: CustomerVisitsViewModel,
    showDetails: Boolean,
    registrationInformation: kotlinx.coroutines.flow.e<*>,
    lastSyncResult: kotlinx.coroutines.flow.e<*>,
    visitUiModel: VisitUiModel,
    taskHandler: TaskHandler,
    showBackButton: Boolean = true,
    content: @Composable () -> Unit
) {
    val bottomSheetController = remember { BottomSheetController(null) }
    // The controller is remembered, so reading its state once here keeps the same instance for
    // this composition.
    val state = remember { bottomSheetController.state }
    val mediaPlayerState = LocalMediaPlayerState.current
    val dispatch = LocalMediaPlayerExpanded.current

    // The back action reaches the scaffold only while LocalMediaPlayerExpanded is true; otherwise
    // backClick is null. Keying on taskHandler rebuilds the bound reference only when the handler
    // changes.
    val backClickLambda = if (dispatch) {
        remember(taskHandler) {
            // bound reference to the task handler's toolbar back action
            taskHandler::onToolbarBackPressed
        }
    } else null
    CompositionLocalProvider(LocalScreenState provides bottomSheetController) {
        RootVisitScaffold(
            state = state,
            controller = bottomSheetController,
            visitUiModel = visitUiModel,
            taskHandler = taskHandler,

            registrationInformation = registrationInformation,
            backClick = backClickLambda,
            mediaPlayerState = mediaPlayerState,
            showBackButton = showBackButton,
            content = content,
            lastSyncResult = lastSyncResult,
            customerVisitsViewModel = customerVisitsViewModel,
            showDetails = showDetails
        )
    }
}

@Composable
fun TaskDetails(
    showDetails: MutableState<Boolean>,
    informationState: InformationState<TaskItem, TaskStateModel>,
    visitUiModel: VisitUiModel,
    onTaskClicked: (InformationState<TaskItem, TaskStateModel>) -> Unit
) {
    // Falls back to an empty name when there is no visit result or no display name.
    val careworkerName = visitUiModel.visitResult?.careworkerDisplay ?: ""
    // Shows Loading until the profile image flow emits its first value.
    val profileImage by informationState.completionState.profileImage().collectAsState(EntityProfileImage.Loading)
    // Reading showDetails.value here makes this composable recompose when the flag changes, and
    // passes a plain Boolean to the overload.
    TaskDetails(
        showDetails = showDetails.value,
        informationState = informationState,
        careworkerName = careworkerName,
        profileImage = profileImage,
        onTaskClicked = onTaskClicked
    )
}
