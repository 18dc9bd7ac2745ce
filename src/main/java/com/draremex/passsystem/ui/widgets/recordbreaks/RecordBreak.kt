/*
 * Shows a bottom panel where the user answers whether a recorded break was taken, adds optional
 * notes and saves. RecordBreakRoot gets a RecordBreakViewModel from Koin and passes its state
 * flows and handler functions into RecordBreak. RecordBreak collects each flow as Compose state,
 * so every emission recomposes the panel. User input goes back only through the callbacks, and the
 * shown values change once the view model emits new ones. The panel appears only while the view
 * state is Show, and any other state draws nothing.
 */
package com.draremex.passsystem.ui.widgets.recordbreaks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskYesNoButtons
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.compose.koinViewModel
import app.theme.AppTypographyDefaults

@Composable
fun RecordBreak(
    viewState: StateFlow<RecordBreakViewModel.Companion.BreakState>,
    submissionState: StateFlow<TaskSubmissionState>,
    notes: StateFlow<String>,
    canSubmit: StateFlow<Boolean>,
    onSubmissionStateChange: (TaskSubmissionState) -> Unit,
    onNotesChange: (String) -> Unit,
    onSubmitClick: () -> Unit
){
    // collectAsState subscribes to the flow for as long as this composable is in the composition,
    // and each new BreakState triggers recomposition.
    val stateData by viewState.collectAsState()
    when(stateData)
    {
        is RecordBreakViewModel.Companion.BreakState.Show ->
        {
            // The value comes from a delegated property, so Kotlin cannot smart-cast it inside the
            // when branch and the explicit cast is needed.
            val data = stateData as RecordBreakViewModel.Companion.BreakState.Show
            // Remembered so the same interaction source survives recomposition instead of being
            // recreated on every frame.
            val interactionSource = remember { MutableInteractionSource() }
            // The full-screen grey backdrop is clickable with no indication and an empty handler,
            // so it consumes taps and they do not reach anything drawn behind it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.lightGrey))
                    .clickable(interactionSource = interactionSource, indication = null, onClick = {}),
                contentAlignment = Alignment.TopStart
            )
            {
                // Joda-Time pattern: two-digit day, month abbreviation in the default locale,
                // four-digit year.
                val dateFormat = "dd-MMM-yyyy"
                val formatter = DateTimeFormat.forPattern(dateFormat)
                val date = data.breakOccurredDate.toString(formatter)
                // The white panel is pinned to the bottom of the backdrop, and imePadding lifts it
                // above the soft keyboard while the notes field is being edited.
                Box(
                    modifier = Modifier
                        .imePadding()
                        .wrapContentSize()
                        .fillMaxWidth()
                        .background(Color.White)
                        .align(Alignment.BottomCenter)
                        .padding(start = 20.dp, top = 20.dp,
                            end = 20.dp, bottom = 60.dp)
                )
                {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The formatted date is inserted into the localized sentence, and its
                        // position is then located so that only that span can be styled.
                        val locString = stringResource(R.string.carer_break_taken_string, date)
                        // indexOf returns the first match. For example, in a 30-character sentence
                        // with an 11-character date starting at index 10, the bold span covers
                        // indices 10 to 20, and endIndex is 21.
                        val startIndex = locString.indexOf(date)
                        val endIndex = startIndex + date.length
                        val annotatedString = buildAnnotatedString {
                            // Append the first part of the text
                            append(locString.substring(0, startIndex))

                            // Append the date in bold
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(date)
                            }

                            // Append the last part of the text
                            append(locString.substring(endIndex))
                        }
                        Text(
                            text = annotatedString,
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W300,
                            fontFamily = AppTypographyDefaults.fontFamily
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The yes/no buttons show the current submission state, and a choice is
                        // reported through onSubmissionStateChange.
                        TaskYesNoButtons(submissionState.collectAsState().value, false, onSubmissionStateChange)
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.record_break_notes),
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W300,
                            fontFamily = AppTypographyDefaults.fontFamily
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // The field is controlled by notesFlow. Each keystroke goes to
                        // onNotesChange, and the text only updates when the view model emits the
                        // new notes value.
                        OutlinedTextField(
                            value = notes.collectAsState().value,
                            onValueChange = onNotesChange,
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState())
                                .heightIn(max = 200.dp)
                                .semantics { },
                            readOnly = false,
                            minLines = 5
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        val buttonText = stringResource(id = R.string.Action_SAVE)
                        // The disabled colours apply whenever canSubmit is false, so the save
                        // button appears greyed out until the view model allows submission.
                        val buttonColors = ButtonColors(
                            containerColor = colorResource(id = R.color.active_green),
                            contentColor = Color.White,
                            disabledContainerColor = Color(0xFFE6E6E6),
                            disabledContentColor = Color(0xFF999999),
                        )
                        // enabled follows canSubmit, so onSubmitClick cannot fire while submission
                        // is disallowed. The content description repeats the visible label for
                        // accessibility services.
                        TextButton(
                            onClick = onSubmitClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .semantics { contentDescription = buttonText },
                            shape = RoundedCornerShape(10.dp),
                            colors = buttonColors,
                            border = null,
                            enabled = canSubmit.collectAsState().value,
                            content = {
                                Text(buttonText)
                            }
                        )
                    }
                }
            }
        }
        else  ->{

        }
    }
}
@Composable
fun RecordBreakRoot() {

    // With a fixed key, Koin returns the same view model instance for this key within the current
    // ViewModelStoreOwner, so its state survives recomposition and configuration changes.
    val viewModel: RecordBreakViewModel = koinViewModel(key = "RecordBreakRoot")

    // The arguments are positional and must match RecordBreak's parameter order. The method
    // references bind the handlers to this view model instance.
    RecordBreak(viewModel.viewState,
        viewModel.submissionStateFlow,
        viewModel.notesFlow,
        viewModel.canSubmitFlow,
        viewModel::onSubmissionStateChange,
        viewModel::onNotesUpdated,
        viewModel::onSubmitClicked
    )
}
