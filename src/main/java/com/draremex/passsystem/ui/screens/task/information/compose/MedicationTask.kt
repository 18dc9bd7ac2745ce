/*
 * Renders the information screen for a medication task by giving the shared TaskInformation layout
 * a medication-specific content block, and provides a preview that fills it with sample data.
 * MedicationTaskInformation passes every flow and callback straight through and adds only the
 * lambda that draws MedicationInformation from the model's value. MedicationInformation stacks
 * rows from top to bottom: an optional red control-category row, then dosage, form with route and
 * location, support required, and finally notes.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.draremex.passforcare.domain.repositories.DoneTasksSource
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.completion.DoneTasksRequest
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletion.TaskCompletionAction
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel.TaskStateModelContent
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskStateModelPreviewProvider
import com.draremex.passsystem.ui.screens.task.MedicationIntervalWarning
import com.draremex.passsystem.ui.screens.task.list.TaskListAction
import com.draremex.passsystem.ui.screens.task.list.TaskListLoadMoreState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Narrows the model's value type to MedicationDetails, so the content lambda can read medication
 * fields without casting while the rest of the screen stays generic.
 */
@Composable
fun MedicationTaskInformation(
    isRootView: Boolean,
    taskStateModel: TaskStateModel<TaskInformationModel.MedicationDetails, TaskCompletionAction>,
    taskListFlow: Flow<TaskListAction>,
    navController: NavController,
    areVisitsEnabled: Boolean,
    onLoadRecords: () -> Unit,
    onLoadMoreRecords: () -> Unit,
    medicationIntervalWarning: Flow<MedicationIntervalWarning>,
    onMedicationIntervalWarningClose: () -> Unit,
    onTagInAndStartClicked: () -> Unit,
) {
    // The informationContent lambda reads taskStateModel.value each time it composes, so the rows
    // follow whichever model the caller passes on recomposition.
    TaskInformation(
        isRootView = isRootView,
        taskStateModel = taskStateModel,
        taskListAction = taskListFlow,
        navController = navController,
        medicationIntervalWarning = medicationIntervalWarning,
        areVisitsEnabled = areVisitsEnabled,
        onMedicationIntervalWarningClose = onMedicationIntervalWarningClose,
        onLoadRecords = onLoadRecords,
        onLoadMoreRecords = onLoadMoreRecords,
        onTagInAndStartClicked = onTagInAndStartClicked,
        informationContent = {
            MedicationInformation(medicationInformation = taskStateModel.value)
        },
    )
}

@Preview(name = "Medication Task",
    group = "Task Information",
    showSystemUi = true
)
/**
 * Keeps only the schedule and state from the provider's model and swaps in fixed medication
 * details, so each provided state is previewed with the same medication content.
 */
@Composable
fun MedicationTaskInformation_Preview(
    @PreviewParameter(TaskStateModelPreviewProvider::class) taskStateModel: TaskStateModel<TaskInformationModel, TaskCompletionAction>
) {
    // The flows are MutableStateFlow instances with fixed starting values, so the preview has an
    // immediate value to collect without any loading source. The list is empty with load-more set
    // to false, and the warning wraps a LOCAL request with a null second argument.
    MedicationTaskInformation(
        isRootView = false,
        TaskStateModelContent(
            TaskInformationModel.MedicationDetails(
                taskStateModel.value.schedule,
                "200mg",
                TaskInformationModel.MedicationDetails.MedicationForm("Tablet", "Oral", location = "In cupboard"),
                "Administer",
                true,
                "",
                false,
                "Schedule 3 (CD No Register)"
            ),
            taskStateModel.state
        ),
        taskListFlow = MutableStateFlow(TaskListAction.Content(TaskListLoadMoreState(emptyList(), emptyList(), false))),
        navController = rememberNavController(),
        areVisitsEnabled = false,
        onLoadRecords = {},
        onLoadMoreRecords = {},
        onMedicationIntervalWarningClose = {},
        medicationIntervalWarning = MutableStateFlow(MedicationIntervalWarning(
            DoneTasksRequest(DoneTasksSource.LOCAL, null))),
        onTagInAndStartClicked = {},
    )
}


@Composable
fun MedicationInformation(medicationInformation: TaskInformationModel.MedicationDetails) {
    // isBlank treats empty and whitespace-only values the same way, so a category of "" or "   "
    // hides the red warning row entirely instead of showing an empty one.
    if (!medicationInformation.controlCategory.isBlank()) {
        iconAndText(
            icon = ImageVector.vectorResource(R.drawable.medication_error),
            text = medicationInformation.controlCategory,
            contentDescription = "Control category, ${medicationInformation.controlCategory}, text",
            tint = Color.Red,
            textColor = Color.Red
        )
    }
    // Unlike the control category, dosage has no blank check, so this row is always drawn, even
    // when the dosage text is empty.
    iconAndText(
        icon = ImageVector.vectorResource(R.drawable.medication_dose),
        text = medicationInformation.dosage,
        contentDescription = "Dosage, ${medicationInformation.dosage}, text"
    )
    val form = medicationInformation.form
    // All three form parts go in as one list behind a single icon, and the content description
    // labels each part, so a screen reader announces form, route and location in that order.
    iconAndTextList(
        icon = ImageVector.vectorResource(R.drawable.medication_form),
        text = listOf(form.form, form.route, form.location),
        contentDescription = "Form, ${form.form}, Route, ${form.route}, Location, ${form.location}, text",
    )
    iconAndText(
        icon = ImageVector.vectorResource(R.drawable.medication_support_required),
        text = medicationInformation.supportRequired,
        contentDescription = "Support required, ${medicationInformation.supportRequired}, text"
    )
    // Notes are passed the whole details object rather than a single string, and always come last,
    // after the fixed rows.
    notes(taskDetails = medicationInformation)
}
