package com.draremex.passsystem.ui.screens.task.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController

import com.draremex.passsystem.domain.tasks.SyncTimeSinceRefresh
import com.draremex.passsystem.ui.extensions.isScrollingUp
import com.draremex.passsystem.ui.navigation.TaskNavigationRoute
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.LocalIsPartOfMediaPlayer
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerExpander
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.task.completion.ExtendedTaskCompletionModel
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.JourneyStateUpdate
import com.draremex.passsystem.ui.screens.visit.ProgressState
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.screens.visit.compose.VisitView

import java.util.UUID

import kotlinx.coroutines.flow.e_2

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

@Composable
fun FocusedVisitView(
    customerBid: String,
    visitId: String?,
    bookingSource: String?,
    bookingSourceId: String?,
    navController: NavHostController,
    visitTimer: e_2<SyncTimeSinceRefresh>?,
    onProfilePicClick: (() -> Unit)? = null,
    onProfileActionClick: (() -> Unit)? = null,
    onVisitCancelled: (() -> Unit)? = null,
    lastSyncResult: e_2<JourneyStateUpdate>
) {
    val lazyListState = rememberLazyListState()

    // The cast throws if the hosting activity is not a FragmentActivity.
    val context = LocalContext.current as FragmentActivity
    val currentCustomisation = LocalCustomisedTerms.current

    // Remembered without keys, so the effect below calls onViewStarted once per entry into
    // composition. A later change of visitId swaps the view model but does not re-run it.
    val uuid = remember { UUID.randomUUID().toString() }
    // Separate view model instance per visit and booking
    val visitViewModelKey = listOf(visitId, customerBid, bookingSource, bookingSourceId).joinToString()
    // Remembered per key tuple so the lambda stays stable. The parameters are only read when Koin
    // first creates the view model for that key.
    val VisitViewModelParams: ParametersDefinition = remember(visitId, customerBid, bookingSource, bookingSourceId){{
        parametersOf(visitId, customerBid, bookingSource, bookingSourceId)
    }}

    // The key is the joined tuple, with nulls written as "null". For example, visitId "v1",
    // customerBid "c1" and no booking source give "v1, c1, null, null".
    val visitViewModel: VisitViewModel = koinViewModel(key = visitViewModelKey, parameters = VisitViewModelParams)

    DisposableEffect(uuid) {
        visitViewModel.onViewStarted()

        onDispose { }
    }


    val uiState = visitViewModel.uiState.collectAsState().value
    val mediaPlayerState = LocalMediaPlayerState.current
    val toggleMediaPlayerExpand = LocalMediaPlayerExpander.current

    val isPartOfMediaPlayer = LocalIsPartOfMediaPlayer.current

    // Back behaviour depends on how the media player currently shows this visit
    val onBack = {
        when(mediaPlayerState){
            is MediaPlayerState.MultipleVisit -> {
                // This returns false when the switch list is not on the back stack. The activity
                // is then closed instead.
                val didNavigateUp = navController.popBackStack("visit/switchVisitList", false)

                if(!didNavigateUp)
                    context.finish()
            }
            is MediaPlayerState.Visit -> {
                // When no expander is provided, back does nothing here.
                toggleMediaPlayerExpand?.invoke(false)
            }
            else -> {
                context.onBackPressedDispatcher.onBackPressed()
            }
        }
    }


    // A closable screen takes priority over the media player handler. If neither case applies, no
    // handler is registered here and back falls through.
    if (uiState.closeOnBack && uiState.canClose()) {
        BackHandler {
            context.finish()
        }
    } else if (isPartOfMediaPlayer) {

        // Inside the media player, back collapses the expanded player or returns to the visit list
        BackHandler(onBack = { onBack() })
    }

    // This stays null outside the media player, so VisitView uses its own back handling.
    val parentOnBack: (() -> Unit)? = if (isPartOfMediaPlayer) { { onBack() } } else null

    val CustomerVisitParams: ParametersDefinition = remember(customerBid, bookingSource, bookingSourceId){{
        parametersOf(customerBid, bookingSource, bookingSourceId)
    }}

    // There is no key, so parameters only apply when this owner first creates the instance.
    val customerVisitsViewModel : CustomerVisitsViewModel = koinViewModel(parameters = CustomerVisitParams)

    val showActionsButton = !lazyListState.isScrollingUp()
    val onOpenTasks: () -> Unit = {
        navController.popBackStack("visit/switchVisitList", false)
    }
    val onTaskClicked : (ExtendedTaskCompletionModel) -> Unit = {task ->
        val state = task.state.submissionState
        when (state){
            // Submitted tasks open the submitted view instead of navigating to the task route.
            TaskSubmissionState.CompleteSubmitted,
            TaskSubmissionState.IncompleteSubmitted -> {
                PassForCareThemeDefaults.openSubmittedTask(
                    context,
                    task.state.id,
                    task.task.type,
                    currentCustomisation
                )
            }
            else -> {
                // Starting the visit is allowed whenever progress is not Hidden.
                val route =  TaskNavigationRoute.Route(task.state.id, visitId, ProgressState.Hidden != uiState.progressState)
                val path = "task?id={id}&visitId={visitId}&canStartVisit={canStartVisit}"
                    .replace("{id}", route.id)
                    .replace("{canStartVisit}", route.canStartVisit.toString())
                val routeVisitId = route.visitId
                // A null or empty visitId drops the whole parameter. For example, id "t1" with
                // canStartVisit true gives "task?id=t1&canStartVisit=true".
                val uri = if (!routeVisitId.isNullOrEmpty())
                    path.replace("{visitId}", routeVisitId)
                else
                    path.replace("&visitId={visitId}", "")
                navController.navigate(uri)
            }
        }
    }

    VisitView(
        navController = navController,
        customerVisitsViewModel = customerVisitsViewModel,
        parentOnBack = parentOnBack,
        showActionsButton = showActionsButton,
        customerId = customerBid,
        visitTimer = visitTimer,
        lazyListState = lazyListState,
        onOpenTasks = onOpenTasks,
        openHomePoint = {},
        onTaskClicked = onTaskClicked,
        onAction = null,
        onProfileIconClick = onProfilePicClick,
        onProfileActionClick = onProfileActionClick,
        onVisitCancelled = onVisitCancelled,
        journeyState = lastSyncResult,
        uiState = uiState,
        viewModelStateFlow = visitViewModel
    )
}
