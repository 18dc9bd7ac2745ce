/*
 * Renders the nutrition task completion screen. The view-model overload collects the controller's
 * UI state, filters and sync state as Compose state, and once a UI state exists it passes plain
 * values and callbacks to the stateless overload. That overload wraps the body in the shared
 * taskCompletion scaffold. Food counts flow down through FoodTypesSection, FoodTypes and FoodType,
 * and every edit travels back up as a copied FoodTypes through onStateChange, so these composables
 * keep no counts of their own. The minus button and typed input clamp counts at zero.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.LastSyncState
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import app.information.InformationState
import app.information.TaskDetails
import com.draremex.passsystem.ui.screens.task.completion.NutritionTaskCompletionViewModel
import app.information.TaskStateModel
import kotlinx.coroutines.flow.StateFlow
import com.draremex.passsystem.ui.widgets.addSpacer
import app.theme.AppTypographyDefaults

val ValueGray = Color(0xFFD9D9D9)
val BorderGray = Color(0xFFE6E6E6)
/**
 * Base style for the count field; FoodType copies it with centred alignment instead of setting
 * alignment here.
 */
val ValueTextStyle = TextStyle(
    fontWeight = FontWeight(400),
    fontStyle = FontStyle.Normal,
    fontSize = 20.sp,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 24.sp
)

@Composable
fun NutritionTaskCompletion(taskCompletionState: NutritionTaskCompletionViewModel) {
    val controller = taskCompletionState.controller
    val informationState = controller.uiState.collectAsState()
    // observeAvailableFilters has no current value to start from, so the list starts as empty
    // until the first emission.
    val filters = controller.observeAvailableFilters().collectAsState(emptyList())
    // Nothing is drawn while uiState is null. The sync-state collection is nested here, so it only
    // starts once there is information to show.
    informationState.value?.let { info ->
        val syncState = controller.observeSyncState().collectAsState(null)
        // Submit and close go to the view model, while state edits go straight to the controller.
        NutritionTaskCompletion(
            onSubmit = { taskCompletionState.markSubmitted() },
            onClose = { taskCompletionState.clearState() },
            onStateChange = { taskCompletionState.controller.setTaskState(it) },
            lastSyncState = syncState.value,
            taskReasons = filters.value,
            isSavingTask = controller.isSubmitting,
            informationState = info
        )
    }
}


@Composable
fun NutritionTaskCompletion(
    onSubmit: () -> Unit,
    onClose: () -> Unit,
    onStateChange: (TaskStateModel.NutritionTaskState) -> Unit,
    lastSyncState: LastSyncState?,
    taskReasons: List<String>,
    isSavingTask: StateFlow<Boolean>,
    informationState: InformationState<TaskDetails, TaskStateModel.NutritionTaskState>,
) {
    // This cast assumes the completion state is a nutrition state; any other type throws
    // ClassCastException.
    val taskState = informationState.completionState as TaskStateModel.NutritionTaskState
    val customisedTerms = LocalCustomisedTerms.current
    // The scaffold's change only carries a general state. It is merged into a copy of the current
    // nutrition state, so the food counts and other nutrition fields survive the update.
    informationState.taskCompletion(
        onStateChange = { onStateChange(taskState.copy(generalStateModel = it.generalState)) },
        onSubmit = { onSubmit() },
        onClose = onClose,
        screenState = lastSyncState,
        taskReasons = taskReasons,
        isSavingTask = isSavingTask
    ) {
        // VisitTermsSection returns a composable lambda, which is invoked here to emit the
        // content.
        VisitTermsSection(customisedTerms, taskState, onStateChange)()
    }
}

@Composable
fun FoodTypesSection(
    section: FoodTypeSectionModel,
    onStateChange: (TaskStateModel.NutritionTaskState.FoodTypes) -> Unit
) {
    ListSectionTitle(
        text = section.text,
        icon = section.icon
    )
    addSpacer(size = 23, modifier = Modifier)
    FoodTypes(
        foodTypes = section.foodTypes,
        onStateChange = onStateChange
    )
}

@Composable
fun FoodTypes(
    foodTypes: TaskStateModel.NutritionTaskState.FoodTypes,
    onStateChange: (TaskStateModel.NutritionTaskState.FoodTypes) -> Unit
) {
    // Each row emits a copy with only its own field replaced. For example, setting fruit to 3
    // sends copy(fruitAndVegetables = 3) with the other four counts unchanged.
    FoodType(
        text = stringResource(R.string.fruit_and_vegetables),
        count = foodTypes.fruitAndVegetables
    ) { onStateChange(foodTypes.copy(fruitAndVegetables = it)) }
    FoodType(
        text = stringResource(R.string.bread_rice_potatoes_pasta),
        count = foodTypes.breadRicePotatoesPasta
    ) { onStateChange(foodTypes.copy(breadRicePotatoesPasta = it)) }
    FoodType(
        text = stringResource(R.string.meat_fish_eggs_beans),
        count = foodTypes.meatFishEggsBeans
    ) { onStateChange(foodTypes.copy(meatFishEggsBeans = it)) }
    FoodType(
        text = stringResource(R.string.milk_and_dairy),
        count = foodTypes.milkAndDairy
    ) { onStateChange(foodTypes.copy(milkAndDairy = it)) }
    FoodType(
        text = stringResource(R.string.high_sugar),
        count = foodTypes.highSugar
    ) { onStateChange(foodTypes.copy(highSugar = it)) }
}


/**
 * The minus button gives max(count - 1, 0), so 4 becomes 3 and 0 stays 0, with the button also
 * disabled at 0. Typed text that does not parse as a Long, such as an empty field, is ignored, so
 * the field keeps showing the old count. Text like "-7" parses and is clamped to 0. Plus simply
 * adds 1 with no upper bound.
 */
@Composable
fun FoodType(
    text: String,
    count: Long,
    onValueChanged: (Long) -> Unit
) {
    // This suffix is spoken for the minus button. At a count of 0 it also announces that the button is
    // disabled.
    val inactiveButtonDescription = if (count > 0) "," else ", disabled,"
    // The row carries its own label and value semantics without merging its children. Each
    // button's semantics is cleared and replaced, so screen readers hear only the suffix strings
    // set below.
    ListSelectionItem(
        text = text,
        modifier = Modifier.semantics(
            mergeDescendants = false,
            properties = AdjustableContentDescription(
                label = text,
                value = count
            )
        ),
        viewBuilder = {
            UpDownButton(
                vector = Icons.Default.Remove,
                isEnabled = count > 0,
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = inactiveButtonDescription
                },
                onClick = { onValueChanged((count - 1).coerceAtLeast(0)) }
            )
            addSpacer(8f, modifier = Modifier)
            val valueStyle = ValueTextStyle.copy(textAlign = TextAlign.Center)
            val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
            BasicTextField(
                value = count.toString(),
                onValueChange = { onValueChanged((it.toLongOrNull() ?: return@BasicTextField).coerceAtLeast(0)) },
                modifier = Modifier
                    .widthIn(min = 32.dp)
                    .width(IntrinsicSize.Min)
                    .height(32.dp)
                    .padding(vertical = 2.dp)
                    .border(1.dp, BorderGray, RoundedCornerShape(1.dp))
                    .onSizeChanged { },
                textStyle = valueStyle,
                keyboardOptions = keyboardOptions
            )
            Spacer(Modifier.width(8.dp))
            UpDownButton(
                vector = Icons.Default.Add,
                isEnabled = true,
                modifier = Modifier.clearAndSetSemantics {
                    // The plus button is never disabled, so its spoken suffix has no disabled
                    // variant.
                    contentDescription = ","
                },
                onClick = { onValueChanged(count + 1) }
            )
        }
    )
}


/**
 * Wraps IconButton so a press clears focus before running onClick. When isEnabled is false the
 * IconButton is disabled and onClick does not run.
 */
@Composable
fun UpDownButton(
    vector: ImageVector,
    isEnabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Clearing focus, for example from the count text field, happens before the value changes, so
    // the field stops being edited when a button is pressed.
    val focusManager = LocalFocusManager.current
    IconButton(
        onClick = {
            focusManager.clearFocus()
            onClick()
        },
        modifier = modifier,
        enabled = isEnabled,
        content = {
            IconCircleButton(vector)
        }
    )
}
