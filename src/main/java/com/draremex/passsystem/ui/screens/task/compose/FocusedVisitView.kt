/*
 * Composes one visit screen for a customer. It gets a visit view model and a customer-visits view
 * model from Koin, each keyed by the visit and booking identifiers, and passes their state to
 * VisitView. The media player state from composition locals decides what back does: pop to the
 * visit switch list, collapse the player, or hand back to the activity dispatcher. A tapped task
 * either opens the care records dialog, if it was already submitted, or navigates to a task route.
 * A callbacks object sends VisitView events to these lambdas and to the caller's optional
 * callbacks.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController

import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passsystem.domain.tasks.TimeSpan
import com.draremex.passsystem.ui.navigation.TaskNavigationRoute
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnExpandedChanged
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.LastSyncResult
import com.draremex.passsystem.ui.screens.visit.VisitStartAction
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.screens.visit.compose.VisitView

import java.util.UUID

import kotlinx.coroutines.flow.Flow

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
    visitTimer: Flow<TimeSpan>?,
    onProfilePicClick: (() -> Unit)? = null,
    onProfileActionClick: (() -> Unit)? = null,
    onVisitCancelled: (() -> Unit)? = null,
    lastSyncResult: Flow<LastSyncResult?>
) {
    val lazyListState = rememberLazyListState()

    // The host must be a FragmentActivity, because finish and onBackPressedDispatcher are used
    // below; any other host makes this cast throw.
    val context = LocalContext.current as FragmentActivity
    val currentCustomisation = LocalCustomisedTerms.current

    // Remembered per visit and booking, so the effect below calls onComposeLaunched once for each
    // view model. A later change of visitId swaps the view model and re-runs it.
    val uuid = remember(visitId, customerBid, bookingSource, bookingSourceId) { UUID.randomUUID().toString() }
    // Separate view model instance per visit and booking
    val visitViewModelKey = listOf(visitId, customerBid, bookingSource, bookingSourceId).joinToString()
    // The lambda is remembered so Koin gets the same definition while the keys are unchanged. Koin
    // parameters are positional, so this order must match what the VisitViewModel definition
    // reads.
    val VisitViewModelParams: ParametersDefinition = remember(visitId, customerBid, bookingSource, bookingSourceId){{
        parametersOf(visitId, customerBid, bookingSource, bookingSourceId)
    }}

    // joinToString uses ", " and writes nulls as text. For visitId null, customerBid "c1" and null
    // booking fields, the key is "null, c1, null, null".
    val visitViewModel: VisitViewModel = koinViewModel(key = visitViewModelKey, parameters = VisitViewModelParams)

    // onDispose runs when this composable leaves composition or the uuid changes. It hands the
    // outgoing view model to ViewModelJobDisposer before any new one is launched.
    DisposableEffect(uuid) {
        visitViewModel.onComposeLaunched()

        onDispose { ViewModelJobDisposer(visitViewModel).dispose() }
    }


    // collectAsState without an initial value reads the StateFlow's current value, and each new UI
    // state triggers recomposition.
    val uiState = visitViewModel.uiStateFlow.collectAsState().value
    val mediaPlayerState = LocalMediaPlayerState.current
    val toggleMediaPlayerExpand = LocalOnExpandedChanged.current

    // A missing local and MediaPlayerState.None both count as standalone.
    val isPartOfMediaPlayer = mediaPlayerState != null && mediaPlayerState !is MediaPlayerState.None

    // Back behaviour depends on how the media player currently shows this visit
    val onBack = {
        when(mediaPlayerState){
            is MediaPlayerState.MultipleVisit -> {
                // With inclusive false, the switch list stays on top. The call returns false when
                // that route is not in the back stack, and then the whole activity is finished.
                val didNavigateUp = navController.popBackStack("visit/switchVisitList", false)

                if(!didNavigateUp)
                    context.finish()
            }
            is MediaPlayerState.Visit -> {
                toggleMediaPlayerExpand(false)
            }
            else -> {
                // The else branch covers both a null state and None. It is reached through the
                // callbacks even when no BackHandler is registered.
                context.onBackPressedDispatcher.onBackPressed()
            }
        }
    }


    // Inside the media player, back collapses the expanded player or returns to the visit list.
    // Otherwise no handler is registered here and back falls through.
    if (isPartOfMediaPlayer) {
        BackHandler(onBack = { onBack() })
    }

    val CustomerVisitParams: ParametersDefinition = remember(customerBid, bookingSource, bookingSourceId){{
        parametersOf(customerBid, bookingSource, bookingSourceId)
    }}

    // Keyed per customer and booking, so each combination gets its own instance.
    val customerVisitsViewModelKey = listOf(customerBid, bookingSource, bookingSourceId).joinToString()
    val customerVisitsViewModel : CustomerVisitsViewModel = koinViewModel(key = customerVisitsViewModelKey, parameters = CustomerVisitParams)

    // This state is remembered without keys, so its value carries over when the visit identifiers
    // change.
    val loadingState = remember { mutableStateOf(false) }
    val onTaskClicked : (InformationState<TaskDetails, TaskStateModel>) -> Unit = {task ->
        val state = task.completionState.taskSubmissionState
        when (state){
            // Both kinds of submitted task open the read-only care records dialog instead of the
            // task screen.
            TaskSubmissionState.CompleteSubmitted,
            TaskSubmissionState.IncompleteSubmitted -> {
                CareRecordsDialogLauncher.showCareRecordsDialog(
                    context,
                    task.completionState.id,
                    task.information.taskType,
                    currentCustomisation
                )
            }
            else -> {
                // Starting the visit is allowed whenever the visit shows a button.
                val route =  TaskNavigationRoute.Route(task.completionState.id, visitId, VisitStartAction.NoAction != uiState.visitButtonState)
                // For id "t1", visitId "v2" and a visible button, the result is
                // "task?id=t1&visitId=v2&canStartVisit=true". A null or empty visitId drops the
                // whole visitId segment, which gives "task?id=t1&canStartVisit=true".
                val path = "task?id={id}&visitId={visitId}&canStartVisit={canStartVisit}"
                    .replace("{id}", route.id)
                    .replace("{canStartVisit}", route.canStartVisit.toString())
                val routeVisitId = route.visitId
                val uri = if (!routeVisitId.isNullOrEmpty())
                    path.replace("{visitId}", routeVisitId)
                else
                    path.replace("&visitId={visitId}", "")
                navController.navigate(uri)
            }
        }
    }
    // The object is rebuilt on every composition, so it always captures the current uiState and
    // onBack. onLayoutChanged goes through the same task routing as a direct task tap.
    val callbacks = object : FocusedVisitCallbacks {
        override fun onClose() { onVisitCancelled?.invoke() }

        override fun onLoadingChanged(isLoading: Boolean) { loadingState.value = isLoading }

        override fun onNavigateBack() { onBack() }

        override fun onLayoutChanged(request: InformationState<TaskDetails, TaskStateModel>) { onTaskClicked(request) }

        override fun onRefresh() {}

        override fun onRetry() {}

        // Collapsing the toolbar uses the same media-player-aware back logic as the system back
        // button.
        override fun onToolbarCollapsePressed() { onBack() }

        override fun onProfileActionClicked() { onProfileActionClick?.invoke() }

        override fun onProfilePicClicked() { onProfilePicClick?.invoke() }
    }

    // Null entries mean no banner, which Banners handles.
    @Suppress("UNCHECKED_CAST")
    VisitView(
        customerBid = customerBid,
        navController = navController,
        customerVisitsViewModel = customerVisitsViewModel,
        isLoading = loadingState.value,
        customerFlow = customerVisitsViewModel.customerDetailsFlows.customerFlow,
        listState = lazyListState,
        lastSyncResult = lastSyncResult as Flow<LastSyncResult>,
        visitUiModel = uiState,
        visitViewModel = visitViewModel,
        onVisitFocused = callbacks
    )
}
