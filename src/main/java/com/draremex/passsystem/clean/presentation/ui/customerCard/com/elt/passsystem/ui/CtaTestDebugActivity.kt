/*
 * Renders one scrolling debug screen that lays out the app's call-to-action buttons and dialogs so
 * they can be checked by eye, and logs each click under the "ctaTests" tag instead of doing real
 * work. onCreate composes a fixed sequence of buttons inside a single lazy column item. Each
 * dialog demo is a member composable that keeps its own remembered boolean, sets it to true on a
 * button click, shows the dialog while it is true and clears it from the dialog's dismiss
 * callback. getStateModel builds a fixed medication task in which only the submission state
 * varies, so the completion buttons can be shown in different states. The parameterless member
 * Spacer draws a padded divider between sections.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.usecases.task.EditableState
import app.information.InformationState
import app.information.TaskCustomerInfo
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.ui.screens.task.compose.MedicationIntervalWarningDialog
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.CancelVisitButton
import com.draremex.passsystem.ui.screens.SaveAndTagOutButton
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.VisitButtons
import com.draremex.passsystem.ui.screens.task.completion.compose.AnchoredButtons
import com.draremex.passsystem.ui.screens.task.completion.compose.FloatingSaveAndCloseButton
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskYesNoButtons
import com.draremex.passsystem.ui.screens.task.information.compose.CompletionButton
import com.draremex.passsystem.ui.screens.visit.ProgressState
import com.draremex.passsystem.ui.screens.visit.compose.CancelVisitDialog
import com.draremex.passsystem.ui.screens.visit.compose.ChooseLeadOrSupportDialog
import com.draremex.passsystem.ui.screens.visit.compose.TimeWarningDialog
import com.draremex.passsystem.ui.screens.visit.list.compose.unscheduledVisitButton
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime

/**
 * A test screen that shows all CTAs on screen
 */
class CtaTestDebugActivity : AppCompatActivity() {

    companion object {
        /**
         * Every Log.d call on this screen uses this tag, so all CTA clicks can be filtered
         * together in logcat.
         */
        private const val logTag = "ctaTests"
    }

    /**
     * Shows the cancel-visit button and opens the real cancel dialog when it is tapped; the dialog
     * gets a fixed screen name and a no-op positive action.
     */
    @Composable
    fun CancelVisitDialog() {
        Spacer()

        // remember keeps the flag across recompositions; without it the flag would reset to false
        // on every recomposition and the dialog could not stay open.
        val state = remember { mutableStateOf(false) }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            CancelVisitButton {
                Log.d(logTag, "Show cancel visit dialog")
                state.value = true
            }
        }

        // The dialog is only part of the composition while the flag is true, so clearing the flag
        // removes it.
        if (state.value) {
            // The logger and its remembered inner logger are only created while the dialog is
            // shown, because they are built inside this branch.
            val logger = UserJourneyLogger(
                "CtaTestDebugActivity",
                rememberLogger()
            )
            // This resolves to the imported dialog, not to this member, because the member takes
            // no parameters and cannot accept these named arguments.
            CancelVisitDialog(
                showState = state,
                screenName = "John Joe",
                journeyLogger = logger,
                onPositive = {}
            ) {
                // The trailing lambda clears the flag, which recomposes this function and drops
                // the dialog. The same state object is also passed in as showState.
                state.value = false
            }
        }

        Spacer()
    }

    @Composable
    fun LeadSupportDialog() {
        Spacer()

        // Has the same open and close flow as CancelVisitDialog, but it is opened by a generic
        // purple button with a descriptive label.
        val state = remember { mutableStateOf(false) }
        PurpleRoundedButton(buttonText = "visit lead support selection dialog") {
            Log.d(logTag, "Show lead support selection dialog")
            state.value = true
        }

        if (state.value) {
            val logger = UserJourneyLogger(
                "CtaTestDebugActivity",
                rememberLogger()
            )
            // The lead user's name is a fixed string, so the dialog always shows the same text.
            ChooseLeadOrSupportDialog(
                showDialog = state,
                nameOfLeadUser =  "John Joe",
                journeyLogger = logger
            ) {
                state.value = false
            }
        }

        Spacer()
    }

    @Composable
    fun MedicationWarning() {
        Spacer()

        val state = remember { mutableStateOf(false) }
        // Unlike the other dialog triggers, this click writes no log line. It only opens the
        // dialog.
        PurpleRoundedButton(buttonText = "medication warning dialog") {
            state.value = true
        }

        if (state.value) {
            val logger = UserJourneyLogger(
                "CtaTestDebugActivity",
                rememberLogger()
            )
            // The dialog receives a fixed last completed time and includeVisit set to true, so
            // only that one variant of the warning is shown here.
            MedicationIntervalWarningDialog(
                showDialog = state,
                lastCompletedTime = "01:01:01",
                logger = logger,
                includeVisit = true
            ) {
                state.value = false
            }
        }

        Spacer()
    }

    /**
     * Separates sections with 10 dp of space, a full-width divider and another 10 dp.
     */
    @Composable
    fun Spacer() {
        // This call resolves to the foundation Spacer because it passes a modifier. Calls to
        // Spacer() with no arguments elsewhere in the class resolve to this member.
        Spacer(modifier = Modifier.height(10.dp))
        Divider(
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(10.dp))
    }

    @Composable
    fun TimeWarning() {
        Spacer()

        val state = remember { mutableStateOf(false) }
        PurpleRoundedButton(buttonText = "visit timing dialog") {
            Log.d(logTag, "Show visit time warning")
            state.value = true
        }

        // One lambda is passed for both callbacks, so either dialog action closes it by clearing
        // the same flag.
        val cleanupTask = {
            state.value = false
        }
        if (state.value) {
            val logger = UserJourneyLogger(
                "CtaTestDebugActivity",
                rememberLogger()
            )
            TimeWarningDialog(
                "Test dialog",
                "Time warning dialog test",
                state,
                logger,
                cleanupTask,
                cleanupTask
            )
        }

        Spacer()
    }

    /**
     * Builds a fixed medication InformationState for CompletionButton. It is not composable, so it
     * runs again on every recomposition and takes fresh DateTime.now() values each time. Only
     * taskSubmissionState changes between calls; for example, None and IncompleteSubmitted produce
     * two models that differ only in that field.
     */
    fun getStateModel(taskSubmissionState: TaskSubmissionState): InformationState.Medication {
        // The same flow instance is shared by the customer info and the careworker profile picture
        // below.
        val profileImage = flow<EntityProfileImage> {
            EntityProfileImage.Loading
        }
        return InformationState.Medication(
            TaskDetails.Medication(
                TaskDetails.General(
                    taskName = "Paracetamol",
                    notes = "LOREM_IPSUM".repeat(100).trim(),
                    isAdHoc = true, taskHasSchedule = false,
                    taskType = TaskType.MEDICATION,
                    bodyMap = TaskDetails.BodyMap("", false),
                    editableState = EditableState.All,
                    requireWitness = false, due = "", completeBy = "", duration = null, isResi = false,
                    customerInfo = TaskCustomerInfo(null, "Mickey Mouse", null, null, null, profileImage),
                    start = DateTime.now(), end = DateTime.now(),
                    taskTimeState = TaskTimeState("", TaskTimeState.TaskDueState.DUE)
                ),
                "", TaskDetails.Medication.HowTo("", "", ""), "", false, null, false, ""
            ),
            TaskStateModel.GeneralTaskState(
                id = "taskId",
                startDate = DateTime.now(),
                taskSubmissionState = taskSubmissionState,
                images = listOf(), bodyMapResult = null,
                selectedReason = null, anythingToAdd = "", witnessName = "", signature = null,
                temporarySignature = null, showOfflineWarning = false, attemptDetails = null,
                readyToSubmit = false, completedDate = "", imageCount = 0,
                careworkerProfilePicture = profileImage, careworkerDisplay = "",
                status = null, completionStatus = TaskCompletionStatus.READY, result = null
            )
        )
    }

    /**
     * Builds the whole screen in Compose, and every section is laid out when the content is first
     * composed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The remembered list state keeps the scroll position across recompositions, for
            // example when a dialog flag changes.
            val state = rememberLazyListState()
            LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {
                // Only one item is created, and it holds the entire column, so the lazy list acts
                // as a plain scroll container and composes every section at once.
                items(1) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(modifier = Modifier.height(10.dp))
                        unscheduledVisitButton {
                            Log.d(logTag, "Unscheduled visit click")
                        }

                        CancelVisitDialog()

                        // The mutable height is passed as the button's buttonHeight state,
                        // starting at 20.
                        val bottombarHeight = remember { mutableStateOf(20) }
                        FloatingSaveAndCloseButton(
                            modifier = Modifier,
                            taskName = "task",
                            buttonHeight = bottombarHeight,
                            saveEnabled = remember { mutableStateOf(true) }
                        ) {
                            Log.d(logTag, "Save and close click")
                        }

                        Spacer()

                        // The row takes half the available width, which limits how wide the
                        // tag-out button can lay out.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(0.5f),
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The log text marks this as the enabled variant of the button.
                            SaveAndTagOutButton(true) {
                                Log.d(logTag, "Save & tag out click | enabled")
                            }
                        }

                        Spacer(modifier = Modifier.height(10.dp))

                        // The same buttons are shown for four progress states: Loaded without
                        // tag-in, Empty, Complete and Partial. Their log labels are Start, Cancel,
                        // Finish and AddNotes, so each click can be traced back to its state.
                        VisitButtons(
                            customerBid = "johndoe",
                            buttonState = ProgressState.Loaded(
                                ProgressState.LoadedData(hasTagIn = false)
                            ),
                            false,
                            onMainButtonClick = {
                                Log.d(logTag, "Cancel click | Start state")
                            }
                        ) {
                            Log.d(logTag, "Notes click | Start state")
                        }

                        VisitButtons(
                            customerBid = "johndoe",
                            buttonState = ProgressState.Empty,
                            false,
                            onMainButtonClick = {
                                Log.d(logTag, "Cancel click | Cancel state")
                            }
                        ) {
                            Log.d(logTag, "Notes click | Cancel state")
                        }

                        VisitButtons(
                            customerBid = "johndoe",
                            buttonState = ProgressState.Complete,
                            false,
                            onMainButtonClick = {
                                Log.d(logTag, "Finish click | Finish state")
                            }
                        ) {
                            Log.d(logTag, "Notes click | Finish state")
                        }

                        VisitButtons(
                            customerBid = "johndoe",
                            buttonState = ProgressState.Partial,
                            false,
                            onMainButtonClick = {
                                Log.d(logTag, "Finish click | AddNotes state")
                            }
                        ) {
                            Log.d(logTag, "Notes click | AddNotes state")
                        }

                        // Shown twice, with saveEnabled true and then false, so both the ready and
                        // not-ready looks of the anchored submit and discard pair appear together.
                        AnchoredButtons(
                            modifier = Modifier,
                            saveEnabled = remember { mutableStateOf(true) },
                            onSubmit = {
                                Log.d(logTag, "Submit click | AnchoredButtons ReadyToSubmit")
                            }, onDiscard = {
                            Log.d(logTag, "Discard click | AnchoredButtons ReadyToSubmit")
                        })

                        AnchoredButtons(
                            modifier = Modifier,
                            saveEnabled = remember { mutableStateOf(false) },
                            onSubmit = {
                                Log.d(logTag, "Submit click | AnchoredButtons NOT ReadyToSubmit")
                            }, onDiscard = {
                            Log.d(logTag, "Discard click | AnchoredButtons NOT ReadyToSubmit")
                        })

                        // Uses a plain divider here instead of the member Spacer, so the line has
                        // no space above it.
                        Divider(
                            modifier = Modifier.fillMaxWidth()
                        )

                        Spacer(modifier = Modifier.height(10.dp))

                        // Three instances cover the None, IncompleteUnsubmitted and
                        // CompleteUnsubmitted states. Each callback logs the name of the value it
                        // receives, together with the state label.
                        TaskYesNoButtons(state = TaskSubmissionState.None) {
                            Log.d(
                                logTag,
                                "Task Yes/No click (none) | ${it.name}"
                            )
                        }

                        Spacer()

                        TaskYesNoButtons(state = TaskSubmissionState.IncompleteUnsubmitted) {
                            Log.d(
                                logTag,
                                "Task Yes/No click (incomplete) | ${it.name}"
                            )
                        }

                        Spacer()

                        TaskYesNoButtons(state = TaskSubmissionState.CompleteUnsubmitted) {
                            Log.d(
                                logTag,
                                "Task Yes/No click (complete) | ${it.name}"
                            )
                        }

                        Spacer()

                        // Each CompletionButton gets a freshly built model and its own remembered
                        // true flag. The two instances differ only in submission state, None and
                        // then IncompleteSubmitted.
                        CompletionButton(
                            getStateModel(TaskSubmissionState.None),
                            remember { mutableStateOf(true) },
                        ) {
                            Log.d(logTag, "Continue to care notes, click | none")
                        }

                        Spacer()

                        CompletionButton(
                            getStateModel(TaskSubmissionState.IncompleteSubmitted),
                            remember { mutableStateOf(true) },
                        ) {
                            Log.d(logTag, "Continue to care notes, click | incomplete submitted")
                        }

                        // The dialog demos come last. Each one brings its own section spacing and
                        // open/close state, so calling them in sequence needs no shared setup.
                        MedicationWarning()
                        TimeWarning()
                        LeadSupportDialog()
                    }
                }
            }

        }
    }
}
