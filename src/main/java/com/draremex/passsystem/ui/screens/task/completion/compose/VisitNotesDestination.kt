/*
 * Shows the notes step of a visit. It uses the plain visit notes editor when the visit has no
 * tasks and the task notes editor otherwise. Saving leads to FeedbackActivity for required visits,
 * or straight to the pass scanner for the rest. A RESULT_OK from feedback also opens the scanner,
 * so a required visit runs notes, then feedback, then scan. Note text is read from the view
 * model's notesText flow, and every edit goes back through onNotesChanged.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackActivity
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.visit.FormattedVisit
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.screens.visit.compose.CameraDeniedDialog
import com.draremex.passsystem.ui.screens.visit.compose.TaskNotesEditor
import com.draremex.passsystem.ui.screens.visit.compose.VisitNotesEditor
import com.draremex.passsystem.ui.screens.visit.rememberPassScannerLauncher

/**
 * Each name and type must match a placeholder in the route these arguments are registered with.
 * visitId and bookingSourceId are read as String.
 */
val navArguments: List<NamedNavArgument> = listOf(
    navArgument("visitId") { type = NavType.StringType },
    navArgument("customerBid") { type = NavType.StringType },
    navArgument("bookingSource") { type = NavType.StringType },
    navArgument("bookingSourceId") { type = NavType.StringType },
    navArgument("finishingVisit") { type = NavType.BoolType },
)
/**
 * location is the navigation controller whose popBackStack leaves this screen, while onClose is
 * the separate exit used on dialog confirm and when optional notes are closed.
 */
@Composable
fun NotesContent(
    visitId: String,
    finishingVisit: Boolean,
    location: NavHostController,
    visit: FormattedVisit,
    viewModel: VisitViewModel,
    userJourneyLogger: UserJourneyLogger,
    activity: Activity,
    onClose: () -> Unit,
) {
    val showCameraDeniedDialog = remember { mutableStateOf(false) }
    val isEditable = remember { mutableStateOf(true) }
    // Only the plain editor's save sets this, so the task editor path never pops after a scan or a
    // failed feedback.
    val closeAfterResult = remember { mutableStateOf(false) }

    // onDismiss turns editing back on, and confirming leaves the screen through onClose.
    if (showCameraDeniedDialog.value) {
        CameraDeniedDialog(
            showCameraDeniedDialog = showCameraDeniedDialog,
            infoPage = "",
            userJourneyLogger = userJourneyLogger,
            onConfirm = { onClose() },
            onDismiss = { isEditable.value = true },
        )
    }

    val context = LocalContext.current as Activity
    val scannerCallback: (String, Boolean) -> Unit = { passId, success ->
        viewModel.onPassScanned(activity, userJourneyLogger, visit, visitId, passId, success)
        if (closeAfterResult.value) {
            location.popBackStack()
        }
    }

    val openScanner = rememberPassScannerLauncher(
        activity = context,
        visitId = visitId,
        isFromAddCustomer = false,
        isFromAddPass = false,
        passScannerCallback = scannerCallback,
        addCustomer = null
    )

    val context2 = LocalContext.current as Activity
    // isSuccess is true only when FeedbackActivity returned RESULT_OK. Success moves straight on
    // to scanning, while a cancel or any other code ends the screen only once a save has set
    // closeAfterResult.
    val onSuccessFeedback: (Boolean) -> Unit = { isSuccess ->
        viewModel.onFeedbackCompleted(isSuccess)
        if (isSuccess) {
            openScanner()
        } else if (closeAfterResult.value) {
            location.popBackStack()
        }
    }
    // The intent is rebuilt on each recomposition, while the launcher itself is remembered across
    // them.
    val intentToFeedbackActivity = Intent(context2, FeedbackActivity::class.java)
    val feedbackLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { activityItem ->
            onSuccessFeedback(activityItem.resultCode == Activity.RESULT_OK)
        }
    val openFeedback = {
        feedbackLauncher.launch(intentToFeedbackActivity)
    }

    // notesText may be null, and both editors then receive an empty string.
    val notes by viewModel.notesText.collectAsState()
    if (visit.tasks.isEmpty()) {
        VisitNotesEditor(
            notes = notes?: "",
            isNotesRequired = visit.notesRequired,
            isRequired = visit.required,
            isEditing = isEditable,
            onChange = viewModel::onNotesChanged,
            onSave = {
                closeAfterResult.value = true
                if (visit.required) {
                    openFeedback()
                } else {
                    openScanner()
                }
            },
            onEdit = {
                if (visit.notesRequired) {
                    // When notes are required, editing cannot just close; the dialog is shown
                    // instead, and onClose runs only from its confirm.
                    showCameraDeniedDialog.value = true
                } else {
                    userJourneyLogger.logNotesClosed()
                    onClose()
                }
            }
        )
    } else {
        TaskNotesEditor(
            notes = notes?: "",
            isNotesRequired = finishingVisit,
            onChange = viewModel::onNotesChanged,
            onSave = { finishVisit ->
                when {
                    // finishVisit false means the notes were saved without finishing, so the
                    // screen is popped with no feedback or scan.
                    !finishVisit -> location.popBackStack()
                    visit.required -> openFeedback()
                    else -> openScanner()
                }
            }
        )
    }
}
