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

@Composable
fun MedicationInformation(medication: TaskDetails.Medication) {
	// The control category row appears only when the text is not blank, and it is drawn in red
	// with a warning icon.
	if (medication.controlCategory.isNotBlank()) {
		IconAndText(
			icon = ImageVector.vectorResource(id = R.drawable.ic_warning_text),
			text = medication.controlCategory,
			contentDescription = "Control category, ${medication.controlCategory}, text",
			iconTint = Color.Red,
			textColor = Color.Red
		)
	}
	// The dosage, how-to and support rows always render, even when their text is blank.
	IconAndText(
		icon = ImageVector.vectorResource(id = R.drawable.ic_medication_dosage),
		text = medication.dosage,
		contentDescription = "Dosage, ${medication.dosage}, text"
	)
	// Form, route and location share one icon; the spoken description keeps the same order as the
	// list.
	IconAndTextList(
		icon = ImageVector.vectorResource(id = R.drawable.ic_medication_howto),
		texts = listOf(
			medication.howTo.form,
			medication.howTo.route,
			medication.howTo.location,
		),
		contentDescription = "Form, ${medication.howTo.form}, Route, ${medication.howTo.route}, Location, ${medication.howTo.location}, text"
	)
	IconAndText(
		icon = ImageVector.vectorResource(id = R.drawable.ic_medication_support),
		text = medication.supportRequired,
		contentDescription = "Support required, ${medication.supportRequired}, text"
	)
	// Placed last so the notes appear below the medication details.
	Notes(medication)
}

@Composable
fun MedicationTaskInformation(
	editable: Boolean,
	taskStateModel: InformationState.MedicationState,
	taskListFlow: MutableStateFlow<TaskListState>,
	navController: NavHostController,
	showPreview: Boolean,
	onLoadRecords: () -> Unit,
	onLoadMoreRecords: () -> Unit,
	medicationIntervalWarning: Flow<MedicationIntervalWarning?>,
	onMedicationIntervalWarningClose: () -> Unit,
	onComplete: (() -> Unit)?,
	onTagInAndStartClicked: () -> Unit
) {
	// medicationIntervalWarning and showPreview are passed by position, so their order must match
	// TaskInformation's parameters.
	TaskInformation(
		editable,
		taskStateModel,
		taskListFlow,
		navController,
		medicationIntervalWarning,
		showPreview,
		onMedicationIntervalWarningClose = onMedicationIntervalWarningClose,
		notes = {
			MedicationInformation(taskStateModel.informationModel)
		},
		onLoadRecords = onLoadRecords,
		onLoadMoreRecords = onLoadMoreRecords,
		onComplete = onComplete,
		onTagInAndStartClicked = onTagInAndStartClicked
	)
}
