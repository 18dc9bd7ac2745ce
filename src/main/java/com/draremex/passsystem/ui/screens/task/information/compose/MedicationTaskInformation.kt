/*
 * Shows a medication task's details as icon-and-text rows and plugs them into the shared
 * TaskInformation screen as its notes page. The rows are an optional red control-category warning,
 * then dosage, how-to and support required, then notes. MedicationTaskInformation also passes a
 * flow of interval warnings and a close callback through to TaskInformation.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.navigation.NavHostController
import app.information.InformationState
import app.information.TaskDetails
import com.draremex.passsystem.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.draremex.passsystem.ui.screens.task.list.TaskListState
import com.draremex.passsystem.ui.screens.task.MedicationIntervalWarning

@Composable
fun MedicationInformation(medication: TaskDetails.Medication) {
	// A blank or whitespace-only category, such as "" or "  ", adds no row, so no empty red
	// warning is drawn.
	if (medication.controlCategory.isNotBlank()) {
		IconAndText(
			image = ImageVector.vectorResource(id = R.drawable.ic_warning_text),
			text = medication.controlCategory,
			contentDescription = "Control category, ${medication.controlCategory}, text",
			iconColor = Color.Red,
			textColor = Color.Red
		)
	}
	IconAndText(
		image = ImageVector.vectorResource(id = R.drawable.ic_medication_dosage),
		text = medication.dosage,
		contentDescription = "Dosage, ${medication.dosage}, text"
	)
	// Form, route and location go in as a list, not one joined string. The content description
	// labels each one so a screen reader announces which value is which.
	IconAndText(
		image = ImageVector.vectorResource(id = R.drawable.ic_medication_howto),
		textList = listOf(
			medication.howTo.form,
			medication.howTo.route,
			medication.howTo.location,
		),
		contentDescription = "Form, ${medication.howTo.form}, Route, ${medication.howTo.route}, Location, ${medication.howTo.location}, text"
	)
	IconAndText(
		image = ImageVector.vectorResource(id = R.drawable.ic_medication_support),
		text = medication.supportRequired,
		contentDescription = "Support required, ${medication.supportRequired}, text"
	)
	// Notes come last, below the medication rows.
	Notes(medication)
}

@Composable
internal fun MedicationTaskInformation(
	editable: Boolean,
	taskStateModel: InformationState.Medication,
	taskListFlow: StateFlow<TaskListState>,
	navController: NavHostController,
	showPreview: Boolean,
	onLoadRecords: () -> Unit,
	onLoadMoreRecords: () -> Unit,
	medicationIntervalWarning: Flow<MedicationIntervalWarning?>,
	onMedicationIntervalWarningClose: () -> Unit,
	onComplete: (() -> Unit)?,
	onTagInAndStartClicked: () -> Unit
) {
	// medicationIntervalWarning and showPreview are passed by position after navController, so
	// their order must match TaskInformation's parameters.
	TaskInformation(
		editable,
		taskStateModel,
		taskListFlow,
		navController,
		medicationIntervalWarning,
		showPreview,
		onMedicationIntervalWarningClose = onMedicationIntervalWarningClose,
		notesPage = {
			MedicationInformation(taskStateModel.informationModel)
		},
		onLoadRecords = onLoadRecords,
		onLoadMoreRecords = onLoadMoreRecords,
		onTagInAndStartClicked = onTagInAndStartClicked
	)
}
