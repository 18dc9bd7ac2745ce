/*
 * Renders the completion form for a hydration task: the shared task completion layout plus three
 * yes/no toggle rows. HydrationTaskCompletion collects the view model's flows and, once a task
 * state exists, passes it to HydrationTaskCompletionContent, which builds each row with
 * HydrationQuestion. No row mutates state itself: each toggle or description edit builds a copied
 * HydrationCompletionModel and sends it up through onStateChange, and the form redraws when the
 * new model comes back down. The preview wires the same content to locally remembered state
 * instead of a view model.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.OfflineWarning
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.completion.HydrationCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel.HydrationCompletionModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel.HydrationTask

/**
 * Displays a hydration question with a yes or no toggle
 *
 * @param text the question to ask
 * @param selected whether a yes answer has been selected
 * @param onCheckedChanged the listener to detect when a toggle has been pressed
 */
@Composable
fun HydrationQuestion(
    text: String,
    selected: Boolean,
    onCheckedChanged: (Boolean) -> Unit
) {
    // One colour is shared by the checked track and the tick icon's tint, so the tick on the white
    // thumb matches the track; the components are 0 to 255 RGB values.
    val checkedColor = Color(33, 165, 34)

    // This text is used only in the accessibility description below, to announce the current
    // answer.
    val yesNoText = if (selected) {
        "Yes"
    } else {
        "No"
    }

    // Tapping anywhere on the row sends the inverse of the current answer, so a row showing "No"
    // reports true; the Switch itself reports its own new checked value through the same listener.
    listSelectionItem(
        modifier = Modifier
            .clickable {
                onCheckedChanged(selected.not())
            }
            .clearAndSetSemantics {
                // clearAndSetSemantics discards the children's semantics, including the Switch's,
                // so a screen reader hears one announcement such as "question text, No, double tap
                // to toggle your answer" when selected is false.
                contentDescription = "$text, $yesNoText, double tap to toggle your answer"
            },
        text = text
    ) {
        // The Switch is controlled: its position comes only from selected, so it moves only after
        // the caller passes the new value back in.
        Switch(
            checked = selected,
            onCheckedChange = onCheckedChanged,
            thumbContent = {
                if (selected) {
                    // The tick appears only in the on state; its empty description leaves the
                    // row's combined announcement as the only one spoken.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_check),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        tint = checkedColor
                    )
                }
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = checkedColor,
                uncheckedTrackColor = Color.Transparent
            )
        )
    }
}

/**
 * Displays the completion content for the hydration task
 *
 * @param offlineWarning an optional warning to display with the task completion
 * @param hydrationModel a view model interface to information about the task and completion state
 * @param onStateChange a listener to detect when the hydration data has been changed
 * @param onSubmit a listener to detect when the submit button has been pressed
 * @param taskReasons the task reasons passed on to the task completion content
 */
@Composable
fun HydrationTaskCompletionContent(
    offlineWarning: OfflineWarning?,
    hydrationModel: TaskStateModel<TaskInformationModel, HydrationCompletionModel>,
    onStateChange: (HydrationCompletionModel) -> Unit,
    onSubmit: () -> Unit,
    taskReasons: List<String>
) {
    val customisedTerms = LocalCustomisedTerms.current
    // Each lambda below copies this snapshot and changes one field, so the other answers and the
    // action keep the values they had in this composition.
    val completion = hydrationModel.completion
    // The second argument receives the edited description and stores it in the completion's action
    // field.
    TaskCompletion(
        hydrationModel,
        { description -> onStateChange(completion.copy(action = description)) },
        onSubmit,
        offlineWarning = offlineWarning,
        taskReasons = taskReasons
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        listSectionTitle(
            text = stringResource(id = R.string.enter_task_completion_title),
            icon = painterResource(id = R.drawable.ic_check_blue_circle)
        )

        // Each question string takes the customised term for a visit as its format argument.
        HydrationQuestion(
            text = stringResource(id = R.string.enter_task_completion_water_dispensed, customisedTerms.visit),
            selected = completion.answerOne,
            onCheckedChanged = {
                onStateChange(completion.copy(answerOne = it))
            }
        )

        HydrationQuestion(
            text = stringResource(id = R.string.enter_task_completion_re_fill_not_asked, customisedTerms.visit),
            selected = completion.answerTwo,
            onCheckedChanged = {
                onStateChange(completion.copy(answerTwo = it))
            }
        )

        HydrationQuestion(
            text = stringResource(id = R.string.enter_task_completion_physical_not_offer, customisedTerms.visit),
            selected = completion.answerThree,
            onCheckedChanged = {
                onStateChange(completion.copy(answerThree = it))
            }
        )
        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * Displays the completion content for the hydration task
 *
 * @param viewModel Main view model interface to passes information about the task and completion
 * event
 */
@Composable
fun HydrationTaskCompletion(
    viewModel: HydrationCompletionViewModel
) {
    // The with scope makes taskState, taskReasons and offlineWarning refer to the completion state
    // flows.
    with(viewModel.completionStateFlows) {
        val taskState = taskState.collectAsState()
        // The reasons start as an empty list until the flow emits.
        val taskReasons = taskReasons.collectAsState(emptyList())
        // While the task state is null, the composable returns and draws nothing.
        val state = taskState.value ?: return
        val offlineWarning = offlineWarning.collectAsState(null).value

        // Submit and state changes go straight to the view model, whose updated state reaches this
        // composable again through taskState.
        HydrationTaskCompletionContent(
            onSubmit = viewModel::submit,
            onStateChange = viewModel::updateCompletion,
            hydrationModel = state,
            offlineWarning = offlineWarning,
            taskReasons = taskReasons.value
        )
    }
}

@Preview(
    showSystemUi = true,
    name = "Hydration Task",
    group = "Task Completion"
)
@Composable
fun HydrationTaskCompletionPreview(
    @PreviewParameter(
        provider = HydrationTaskCompletionProvider::class
    ) state: TaskStateModel<TaskInformationModel, HydrationCompletionModel>
) {
    // Remembered state lets toggles in the interactive preview persist across recompositions,
    // starting from the provider's sample.
    var composeState by remember {
        mutableStateOf(state)
    }
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // Each change rebuilds a HydrationTask from the sample's unchanged information and the new
        // completion.
        HydrationTaskCompletionContent(
            onSubmit = { },
            onStateChange = {
                composeState = HydrationTask(state.information, it)
            },
            hydrationModel = composeState,
            offlineWarning = null,
            taskReasons = emptyList()
        )
    }
}
