/*
 * Renders the nutrition task completion screen, which has two sections of five serving counters
 * each. The view-model overload collects the task state, reasons and offline warning, then passes
 * them to the stateless overload, which wraps its content in taskCompletion. Each edit travels
 * upward as a fresh immutable copy: a counter copies its FoodTypeCounts, the enclosing section
 * copies NutritionCompletion, and the result reaches updateCompletion. The shown counts only
 * change once the updated state flows back down as new parameters.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.OfflineWarning
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.completion.NutritionTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel.CompletionStateLoaded
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel.NutritionCompletion
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel.NutritionCompletion.FoodTypeCounts
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

/**
 * One adjustable row made of a decrease button, a numeric field and an increase button. It holds
 * no count of its own: it displays the given count and reports every proposed new value through
 * onValueChanged.
 */
@Composable
fun FoodType(text: String, count: Long, onValueChanged: (Long) -> Unit) = listSectionItem(
    text,
    modifier = Modifier
        .semantics(mergeDescendants = false) {
            contentDescription = "$text, $count, adjustable"
        },
) {
    // Inserted into the decrease button's spoken label: a count of 3 gives "Decrease, button", and
    // a count of 0 gives "Decrease, disabled, button".
    val disabledText = if (count > 0) "," else ", disabled,"
    // The button is disabled at zero, and the click lambda checks count > 0 again, so the buttons
    // can never take the count below zero.
    UpDownButton(
        Icons.Default.Remove,
        count > 0,
        modifier = Modifier.clearAndSetSemantics {
            contentDescription = "Decrease$disabledText button"
        },
        { if (count > 0) onValueChanged(count - 1) },
    )
    Spacer(Modifier.width(8.dp))
    // The field's text is always count.toString(). If the field is cleared, the empty string
    // parses to null, the callback is skipped, and the previous count reappears on the next
    // recomposition. Typing "12" reports 12.
    BasicTextField(
        count.toString(),
        // Input that is not a whole number is ignored
        { onValueChanged(it.toLongOrNull() ?: return@BasicTextField) },
        modifier = Modifier
            .widthIn(min = 32.dp)
            .width(IntrinsicSize.Min)
            .height(32.dp)
            .padding(vertical = 2.dp)
            .border(1.dp, borderGrey, RoundedCornerShape(1.dp))
            .onSizeChanged { },
        textStyle = valueTextStyle.copy(textAlign = TextAlign.Center),
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
    )
    Spacer(Modifier.width(8.dp))
    // Increase stays enabled at every count, and the buttons impose no upper limit.
    UpDownButton(
        Icons.Default.Add,
        true,
        modifier = Modifier.clearAndSetSemantics {
            contentDescription = "Increase, button"
        },
        { onValueChanged(count + 1) },
    )
}

/**
 * Binds the five slots first to fifth to the breakfast, lunch, dinner, snack and drink labels.
 * Each callback copies only its own slot and leaves the other four as they are.
 */
@Composable
private fun FoodTypes(
    foodTypes: FoodTypeCounts,
    onStateChange: (FoodTypeCounts) -> Unit,
) {
    FoodType(stringResource(R.string.breakfastServings), foodTypes.first) {
        onStateChange(foodTypes.copy(first = it))
    }
    FoodType(stringResource(R.string.lunchServings), foodTypes.second) {
        onStateChange(foodTypes.copy(second = it))
    }
    FoodType(stringResource(R.string.dinnerServings), foodTypes.third) {
        onStateChange(foodTypes.copy(third = it))
    }
    FoodType(stringResource(R.string.snackServings), foodTypes.fourth) {
        onStateChange(foodTypes.copy(fourth = it))
    }
    FoodType(stringResource(R.string.drinkServings), foodTypes.fifth) {
        onStateChange(foodTypes.copy(fifth = it))
    }
}

/**
 * Shows the section title with its icon above that section's five counters.
 */
@Composable
private fun FoodTypesSection(
    foodTypeSection: FoodTypeSection,
    onStateChange: (FoodTypeCounts) -> Unit,
) {
    listSectionTitle(foodTypeSection.title, foodTypeSection.icon)
    Spacer(Modifier.height(23.dp))
    FoodTypes(foodTypeSection.foodTypes, onStateChange)
}

/**
 * Stateless form of the screen. Actions raised by taskCompletion are merged into the completion
 * through copy(action = ...). Both sections copy from the same nutritionCompletionModel captured
 * during this composition, so editing one section keeps the other section's counts as they stood
 * at that point.
 */
@Composable
fun NutritionTaskCompletion(
    nutritionModel: TaskStateModel<TaskInformationModel, NutritionCompletion>,
    onStateChange: (NutritionCompletion) -> Unit,
    onSubmit: () -> Unit,
    taskReasons: List<String>,
    offlineWarning: OfflineWarning?,
) {
    val nutritionCompletionModel = nutritionModel.completion
    val customisedTerms = LocalCustomisedTerms.current
    taskCompletion(
        nutritionModel,
        onStateChange = { action -> onStateChange(nutritionCompletionModel.copy(action = action)) },
        onSubmit = { onSubmit() },
        offlineWarning = offlineWarning,
        taskReasons = taskReasons,
    ) {
        Spacer(Modifier.height(16.dp))
        FoodTypesSection(
            FoodTypeSection(
                stringResource(R.string.mealTypePrivate, customisedTerms.visit),
                painterResource(R.drawable.dining),
                nutritionCompletionModel.firstFoodTypes,
            ),
            onStateChange = { onStateChange(nutritionCompletionModel.copy(firstFoodTypes = it)) },
        )
        Spacer(Modifier.height(19.dp))
        FoodTypesSection(
            FoodTypeSection(
                stringResource(R.string.mealTypeCommunal, customisedTerms.visit),
                painterResource(R.drawable.dining_communal),
                nutritionCompletionModel.secondFoodTypes,
            ),
            onStateChange = { onStateChange(nutritionCompletionModel.copy(secondFoodTypes = it)) },
        )
        Spacer(Modifier.height(15.dp))
    }
}

/**
 * Adapts the view model to the stateless overload. Nothing is drawn while taskState emits null,
 * because of the early return. The reasons start as an empty list and the warning starts as null
 * until their flows emit.
 */
@Composable
fun NutritionTaskCompletion(viewModel: NutritionTaskCompletionViewModel) {
    val flows = viewModel.flows
    val currentState = flows.taskState().collectAsState().value ?: return
    val taskReasons = flows.taskReasons().collectAsState(listOf()).value
    NutritionTaskCompletion(
        onSubmit = viewModel::submitCompletion,
        onStateChange = viewModel::updateCompletion,
        offlineWarning = flows.offlineWarning().collectAsState(null).value,
        nutritionModel = currentState,
        taskReasons = taskReasons,
    )
}

/**
 * Text style for the counter field; FoodType centres the text on top of this style.
 */
private val valueTextStyle = TextStyle(
    fontFamily = AppFontFamily,
    fontWeight = FontWeight(400),
    fontStyle = FontStyle.Normal,
    fontSize = 20.sp,
    lineHeight = 24.sp,
)

/**
 * Round grey icon button used for both increase and decrease. The icon's content description is
 * null because each caller sets the spoken label through its modifier.
 */
@Composable
private fun UpDownButton(
    vector: ImageVector,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    IconButton({
        // Focus is cleared before onClick runs, so a text field still being edited gives up focus
        // before the count changes under it.
        focusManager.clearFocus()
        onClick()
    }, modifier = modifier, enabled = enabled) {
        Icon(
            vector,
            null,
            modifier = Modifier
                .size(32.dp)
                .background(buttonGrey, CircleShape)
                .padding(7.dp),
            tint = Color.Black,
        )
    }
}

/**
 * Background fill for the round buttons; the colour just below it is used for the counter field's
 * border.
 */
private val buttonGrey = Color(0xFFD9D9D9)
private val borderGrey = Color(0xFFE6E6E6)

/**
 * Preview backed by NutritionTaskCompletionProvider states. It has no view model, so it keeps its
 * own copy of the state.
 */
@Preview(name = "Nutrition Task", group = "Task Completion", showSystemUi = true)
@Composable
private fun NutritionTaskCompletion_Preview(
    @PreviewParameter(NutritionTaskCompletionProvider::class)
    state: TaskStateModel<TaskInformationModel, NutritionCompletion>,
) {
    // Each change rebuilds CompletionStateLoaded from the original information and the new
    // completion, so the counters react as they would on device.
    var composeState by remember { mutableStateOf(state) }
    Column(verticalArrangement = Arrangement.Top) {
        NutritionTaskCompletion(
            onSubmit = {},
            onStateChange = { completion ->
                composeState = CompletionStateLoaded(state.information, completion)
            },
            offlineWarning = null,
            nutritionModel = composeState,
            taskReasons = listOf(),
        )
    }
}
