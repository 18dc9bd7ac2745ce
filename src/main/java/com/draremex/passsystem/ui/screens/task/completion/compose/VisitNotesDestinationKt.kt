/*
 * Runs the notes step for finishing a visit in Compose, from note editing through feedback and
 * tag-out to closing the activity. Notes are read from the view model's flow and each edit is
 * passed back through onNotesChanged. A notes button opens the feedback screen, its result opens
 * the tag-out launcher, and that launcher's result finishes the visit. A cancel dialog, shown
 * through a remembered flag, can hand control to onCancel instead.
 */
@file:JvmName("VisitNotesDestinationKt")

package com.draremex.passsystem.ui.screens.task.completion.compose

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import org.joda.time.DateTime
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackActivity
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.visit.FeedbackResultHandler
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.screens.visit.compose.AddNotesForVisitWithNoTasks
import com.draremex.passsystem.ui.screens.visit.compose.AddNotesForVisitWithTasks
import com.draremex.passsystem.ui.screens.visit.compose.CancelVisitDialog
import com.draremex.passsystem.ui.screens.visit.createTagInOrOutActivityLauncher

/**
 * Declares five route arguments: four parsed as strings and finishingVisit parsed as a boolean.
 */
val navArguments: List<NamedNavArgument> = listOf(
    navArgument("visitId") { type = NavType.StringType },
    navArgument("customerBid") { type = NavType.StringType },
    navArgument("bookingSource") { type = NavType.StringType },
    navArgument("bookingSourceId") { type = NavType.StringType },
    navArgument("finishingVisit") { type = NavType.BoolType }
)

@Composable
fun NotesContent(visitId: String, isEnabled: Boolean, navController: NavHostController, visitState: VisitUiModel, viewModel: VisitViewModel, logger: UserJourneyLogger, notesState: MutableState<Boolean>, onCancel: () -> Unit) {
    // Remembered so the dialog stays open across recompositions until the dialog itself clears the
    // flag.
    val showCancelDialog = remember { mutableStateOf(false) }
    // Passed as a MutableState so the no-task notes composable can toggle it; the cancel dialog's
    // last callback sets it back to true.
    val notesEditable = remember { mutableStateOf(true) }

    if (showCancelDialog.value) {
        CancelVisitDialog(
            showCancelDialog,
            "",
            logger,
            { onCancel() },
            { notesEditable.value = true }
        )
    }

    // An Activity is required because the tag-out launcher takes one and the finish callback calls
    // its finish().
    val activity = LocalContext.current as Activity

    // In onTaggedIn, a tag-out with a null tagOutTime is stamped with the current time before
    // onFinishClicked runs. The activity closes only when onFinishClicked invokes its completion
    // callback.
    val launchTag = createTagInOrOutActivityLauncher(
        activity,
        visitId,
        isFromBooking = false,
        isTagIn = false,
        showLeadSupportSelection = false,
        onTaggedIn = { tagOut, _ ->
            viewModel.onFinishClicked(tagOut.copy(tagOutTime = tagOut.tagOutTime ?: DateTime.now())) { activity.finish() }
        }
    )

    // The chosen feedback (if any) is kept for the finish; tagging starts however the feedback
    // screen closes. The tag-out result finishes the visit, then this activity, which makes the
    // full chain notes, then feedback, then tag, then finish.
    val onFeedbackCompleted: (ActivityResult) -> Unit = { result ->
        FeedbackResultHandler { viewModel.feedbackLiveData.value = it }(result)
        launchTag()
    }

    // Opens the feedback screen and reports its result back to onFeedbackCompleted
    val feedbackIntent = Intent(activity, FeedbackActivity::class.java)
    val feedbackLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onFeedbackCompleted(result) }
    // Both notes variants call this shared lambda, so each path reuses one intent and one
    // launcher.
    val launchFeedback = { feedbackLauncher.launch(feedbackIntent) }

    // A null source value becomes an empty string, so the notes composables always get text.
    val notes = viewModel.sourceStateFlow.collectAsState().value ?: ""

    // Only the no-task variant gets the cancel dialog trigger and the editable flag. The
    // with-tasks variant takes isEnabled instead, and its finish callback ignores its argument.
    if (visitState.tasks.isEmpty()) {
        AddNotesForVisitWithNoTasks(
            notes,
            visitState.visitButtonState,
            visitState.tasks.isNotEmpty(),
            notesEditable,
            viewModel::onNotesChanged,
            // Feedback opens over the notes, which stay: the feedback and tag-out launchers belong to them.
            { launchFeedback() },
            { showCancelDialog.value = true },
            notesState
        )
    } else {
        AddNotesForVisitWithTasks(
            notes,
            isEnabled,
            viewModel::onNotesChanged,
            { _ -> launchFeedback() },
            notesState
        )
    }
}
