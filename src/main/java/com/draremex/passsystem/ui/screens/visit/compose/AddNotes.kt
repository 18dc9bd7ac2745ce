/*
 * Builds the notes step of a visit as Compose screens. AddNotes is the shared layout: a label with
 * a clear control, a text field that takes the free height, and a slot for buttons. The notes text
 * is held by the caller and flows in as a parameter. Every edit, including clearing, goes out
 * through onNotesChanged. The two visit variants wrap that callback so their own button-enabled
 * state follows the text before passing it on. When no progress button should show, a read-only
 * view is used instead.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.CancelVisitButton
import com.draremex.passsystem.ui.screens.SaveAndContinueButton
import com.draremex.passsystem.ui.screens.SaveAndTagOutButton
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.visit.ProgressState
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

@Composable
fun AddNotes(
    notes: String,
    buttons: @Composable () -> Unit,
    onNotesChanged: (String) -> Unit
) {
    // Keyed on notes, so the flag is rebuilt whenever the caller passes new text; an empty string
    // disables the clear control.
    val canClear by remember(notes) { derivedStateOf { notes.isNotEmpty() } }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        val addSomeNotesText = stringResource(id = R.string.visit_your_notes)

        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            Text(text = addSomeNotesText)
            // The weighted spacer takes the free row width, pushing the clear control to the right
            // end.
            Spacer(Modifier.weight(1f))
            // Clearing sends an empty string through the same callback as typing, so any wrapper
            // that tracks button state sees it too.
            ClearText(canClear) { onNotesChanged("") }
        }

        Spacer(Modifier.height(8.dp))

        // weight(1f) makes the field fill the column height left over after the label row, the
        // spacers and the buttons.
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .semantics {
                    appendLabel(addSomeNotesText, ", text field")
                },
            value = notes,
            onValueChange = onNotesChanged,
            minLines = 10
        )

        Spacer(Modifier.height(16.dp))

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            buttons()
        }
    }
}

@Composable
fun AddNotesForVisitWithNoTasks(
    notes: String,
    buttonState: ProgressState,
    onNotesChanged: (String) -> Unit,
    onFinish: () -> Unit,
    onCancel: () -> Unit
) {

    // Hidden means no progress button, so the notes are shown read-only and cannot be edited.
    if (buttonState == ProgressState.Hidden) {
        AddNotesReadOnly(notes = notes)
    } else {
        // Seeded once from the first notes value and then kept current by the onNotesChanged
        // wrapper below, so it does not depend on recomposition.
        val buttonEnabled = remember { mutableStateOf(notes.isNotEmpty()) }

        AddNotes(
            notes = notes,
            buttons = {
                if (buttonState == ProgressState.Empty) {
                    // Empty shows only a cancel button in half the width; Complete shows a tag-out
                    // button enabled only while notes are non-empty; any other state shows no
                    // button.
                    Row(
                        modifier = Modifier.fillMaxWidth(0.5f),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        CancelVisitButton(onCancel)
                    }
                } else if (buttonState == ProgressState.Complete) {
                    SaveAndTagOutButton(buttonEnabled.value) { onFinish() }
                }
            },
            onNotesChanged = {
                buttonEnabled.value = it.isNotEmpty()
                onNotesChanged.invoke(it)
            }
        )
    }
}


@Composable
fun AddNotesForVisitWithTasks(
    notes: String,
    isFinishingVisit: Boolean,
    onNotesChanged: (String) -> Unit,
    onClose: (isNotesChecked: Boolean) -> Unit
) {
    // Back always closes and reports false, whatever the notes contain.
    BackHandler(enabled = true) { onClose(false) }

    // Starts true when not finishing; when finishing, it starts true only if notes already exist.
    val isButtonEnabled = remember {
        mutableStateOf(isFinishingVisit.not() || notes.isNotEmpty())
    }

    AddNotes(
        notes = notes,
        buttons = {
            if (isFinishingVisit) {
                // The reported flag comes from the notes parameter of this composition, not from
                // the button state.
                SaveAndTagOutButton(isButtonEnabled.value) { onClose(notes.isNotEmpty()) }
            } else {
                // Reports the stored flag, which onNotesChanged updates only while finishing, so
                // here it keeps its starting value.
                SaveAndContinueButton { onClose(isButtonEnabled.value) }
            }
        },
        onNotesChanged = {
            if (isFinishingVisit) {
                isButtonEnabled.value = it.isNotEmpty()
            }
            onNotesChanged.invoke(it)
        }
    )
}

@Composable
fun AddNotesReadOnly(
    notes: String
) {
    val customisedEntity = LocalCustomisedTerms.current
    // Empty notes are replaced by a message that names the visit using the customised term for it.
    val notesText = if (notes.isEmpty())
        stringResource(R.string.no_notes_provided, customisedEntity.visit)
    else
        notes
    VisitView(notesText, Modifier.verticalScroll(rememberScrollState()), true)
}

@Composable
fun ClearText(enabled: Boolean, onClick: () -> Unit) {
    val clearText = stringResource(R.string.defect_clear)
    // One resource picks both the icon tint and the text colour, so the disabled look applies to
    // the whole control.
    val color = if (enabled) R.color.blue_60 else R.color.disabled
    Row(
        modifier = Modifier
            .clickable(enabled = enabled, onClick = onClick)
            .semantics {
                appendLabel(clearText, ", button")
            },
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = "",
            colorFilter = ColorFilter.tint(colorResource(color))
        )
        Spacer(Modifier.width(3.dp))
        Text(
            text = clearText,
            style = TextStyle(
                color = colorResource(color),
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                fontStyle = FontStyle.Normal,
                fontFamily = AppFontFamily,
                lineHeight = 20.sp,
            )
        )
    }
}
