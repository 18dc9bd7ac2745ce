/*
 * Renders the visit-notes navigation destination. It reads the visit identifiers from the
 * back-stack entry's arguments and builds the view models, timers, back handling and effect
 * handling from them. These go to RootVisitView, with VisitNotesContent as its body. If the entry
 * has no argument bundle, the screen logs and pops itself instead. The four constructor callbacks
 * are only bundled into TaskCompletionCallbacks here, never called directly.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnExpandedChanged
import com.draremex.passsystem.ui.screens.task.CreateTimerForVisit
import com.draremex.passsystem.ui.screens.task.TaskSyncTimerSource
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.screens.visit.compose.RootVisitView
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/** Visit-notes screen. Bundle: visitId, customerBid, optional bookingSource/Id, finishingVisit. */
class VisitNotesDestinationContent(
    private val navController: NavHostController,
    private val onNotesSaved: (visitId: String, customerBid: String, bookingSource: String?) -> Unit,
    private val onNotesEdited: (visitId: String, customerBid: String, bookingSource: String?) -> Unit,
    private val onNotesCancelled: (visitId: String, customerBid: String?, bookingSource: String?) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val args = backStackEntry.arguments
        // Only a null bundle leads to the else branch. A missing or null visitId or customerBid
        // falls back to "unset", so such a bundle still renders the screen.
        val notesVisitDetails = args?.let { arguments ->
            NotesVisitDetails(
                visitId = arguments.getString("visitId", "unset"),
                customerBid = arguments.getString("customerBid", "unset"),
                bookingSource = arguments.getString("bookingSource", null),
                bookingSourceId = arguments.getString("bookingSourceId", null),
                isFinishingVisit = arguments.getBoolean("finishingVisit", false)
            )
        }
        if (notesVisitDetails != null) {
            val visitId = notesVisitDetails.visitId
            val customerBid = notesVisitDetails.customerBid
            val bookingSource = notesVisitDetails.bookingSource
            val bookingSourceId = notesVisitDetails.bookingSourceId
            val mediaPlayerState = LocalMediaPlayerState.current
            // One VisitViewModel per visit/customer/booking combination
            val viewModelKey =
                listOf(visitId, customerBid, bookingSource, bookingSourceId).joinToString()
            // The key joins all four values with ", ", and nulls print as "null". For example,
            // visit "v1" and customer "c2" with no booking give "v1, c2, null, null". Each
            // distinct combination therefore gets its own VisitViewModel.
            val viewModel = koinViewModel<VisitViewModel>(key = viewModelKey) {
                parametersOf(visitId, customerBid, bookingSource, bookingSourceId, mediaPlayerState)
            }
            // Unlike VisitViewModel, this one is requested without a key.
            val customerVisitsViewModel = koinViewModel<CustomerVisitsViewModel> {
                parametersOf(customerBid, bookingSource, bookingSourceId)
            }
            val uiState = viewModel.uiStateFlow.collectAsState().value
            // create(visitId) runs on every recomposition, while the last-sync timer below is
            // remembered and created only on first composition.
            val timer = koinInject<CreateTimerForVisit>().create(visitId)
            val taskSyncTimerSource = koinInject<TaskSyncTimerSource>()
            val lastSyncTimer = remember {
                taskSyncTimerSource.createLastSyncTimer()
            }
            // Throws ClassCastException if the hosting context is not a FragmentActivity.
            val activity = LocalContext.current as FragmentActivity
            val onExpandedChanged = LocalOnExpandedChanged.current
            // Rebuilt whenever a key changes, including each new uiState emission. This keeps the
            // back handler and callbacks acting on the current state.
            val completionAction = remember(uiState, activity, customerBid, onExpandedChanged, navController) {
                CompletionSubmitAction(uiState, activity, customerBid, onExpandedChanged, navController)
            }
            // System back runs completionAction instead of the default pop.
            BackHandler { completionAction() }
            val effectHandler = remember(viewModel) { VisitEffectHandler(viewModel, 0) }
            // The effect restarts when viewModel changes. The cast throws if the handler returns
            // anything other than a DisposableEffectResult.
            DisposableEffect(viewModel) { effectHandler(this) as DisposableEffectResult }
            val logger = rememberLogger()
            // A new tagged logger is built on each recomposition, wrapping the remembered logger.
            val userJourneyLogger = UserJourneyLogger("VisitNotes", logger)
            val taskCompletionCallbacks = TaskCompletionCallbacks(
                completionAction,
                onExpandedChanged,
                onNotesSaved,
                visitId,
                customerBid,
                bookingSource,
                onNotesCancelled,
                onNotesEdited
            )
            // Starts true and survives recomposition. RootVisitView receives only the current
            // value, while VisitNotesContent gets the state object, so the content can change what
            // the root shows.
            val showNotesState = remember { mutableStateOf(true) }
            RootVisitView(
                customerVisitsViewModel,
                false,
                timer,
                lastSyncTimer,
                uiState,
                taskCompletionCallbacks,
                showNotesState.value
            ) {
                // The content object is built and invoked in one step inside the trailing lambda.
                VisitNotesContent(
                    customerBid,
                    notesVisitDetails,
                    navController,
                    uiState,
                    viewModel,
                    userJourneyLogger,
                    showNotesState,
                    taskCompletionCallbacks
                )()
            }
        } else {
            // Missing arguments: log and leave the screen
            val logger = rememberLogger()
            val coroutineScope = rememberCoroutineScope()
            // Keyed on backStackEntry, so the log and pop happen once per entry rather than on
            // every recomposition. The log is launched in the remembered scope, and popBackStack
            // does not wait for it.
            LaunchedEffect(backStackEntry) {
                coroutineScope.launch {
                    logger.logInfo("visitNotesDestination", "Provided visit details are null, closing notes")
                }
                navController.popBackStack()
            }
        }
    }
}
