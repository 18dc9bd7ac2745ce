/*
 * Compose screens for writing and viewing visit notes. AddNotes is the shared editor: a title row
 * with a clear control, a multi-line text field, and a slot for a caller-supplied bottom button.
 * The caller owns the notes string, and every edit goes back up through notesChanged. The two
 * wrapper screens each remember a Boolean flag that their button reads. They recompute it on every
 * edit, and HandleNotesOnResume recomputes it again each time the lifecycle resumes. When a visit
 * already has tasks, a scrollable read-only view takes the editor's place.
 */
@file:JvmName("AddNotesKt")

package com.draremex.passsystem.ui.screens.visit.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.visit.VisitStartAction as VisitButtonState
import com.draremex.passsystem.ui.screens.SaveAndContinueButton
import com.draremex.passsystem.ui.extensions.clearFocusOnKeyboardDismiss
import app.theme.AppTypographyDefaults

@Composable
fun AddNotesReadOnly(notes: String) {
    val customisedTerms = LocalCustomisedTerms.current
    // Empty notes are replaced by a localized message that includes the customised visit term, so
    // the read-only view is never blank.
    val displayText = if (notes.isEmpty()) {
        stringResource(R.string.none_added_this_x, customisedTerms.visit)
    } else {
        notes
    }

    VisitNotes(
        notes = displayText,
        modifier = Modifier.verticalScroll(rememberScrollState()),
        isVisitVisible = true
    )
}

@Composable
fun AddNotesForVisitWithNoTasks(
    notes: String,
    buttonState: VisitButtonState,
    hasTasks: Boolean,
    cancelVisitEnabled: MutableState<Boolean>,
    onNotesChanged: (String) -> Unit,
    onFinish: () -> Unit,
    onCancel: () -> Unit,
    isNoTasks: MutableState<Boolean>,
) {
    // When the visit has tasks, its notes can only be viewed here, and the editor is shown only
    // for a visit with no tasks.
    if (hasTasks) {
        AddNotesReadOnly(notes)
    } else {
        // The flag starts true when notes already exist and is then updated only by notesChanged.
        // Because remember has no key, a new notes value from the caller does not reset it.
        val onResume = remember { mutableStateOf(notes.isNotEmpty()) }

        // The trailing () calls the composable that AddNotesForVisitContent returns. Cancel is
        // wired to its save slot and finish to its skip slot.
        AddNotes(
            notes = notes,
            rightButton = {
                AddNotesForVisitContent(
                    visitState = buttonState,
                    showNotesState = onResume,
                    title = notes,
                    enabledState = cancelVisitEnabled,
                    onSaveClick = onCancel,
                    onSkipClick = onFinish
                )()
            }, notesChanged = {
                onResume.value = it.isNotEmpty()
                onNotesChanged(it)
            }, notesMustBeCompletedHint = {
                NotesMustBeCompletedHint()
            },
            onTapOutside = {
                isNoTasks.value = it
            })
    }
}

@Composable
fun AddNotesForVisitWithTasks(
    notes: String,
    newTask: Boolean,
    onNotesChanged: (String) -> Unit,
    onClose: (Boolean) -> Unit,
    onTapOutside: MutableState<Boolean>,
) {
    // Back presses are always intercepted and close with false, so leaving this way never goes
    // through the save-and-continue path.
    BackHandler(true) {
        onClose(false)
    }
    // An existing task never blocks closing. A new task needs text: newTask=true with notes=""
    // gives false, and the button then does nothing.
    val onResume = remember { mutableStateOf(!newTask || notes.isNotEmpty()) }
    // For an existing task with empty notes, a single space is passed to the resume handler. The
    // resume reset then sees a non-empty string and keeps the flag true, which matches the
    // notesChanged rule.
    AddNotes(
        notes = notes,
        rightButton = {
            // Save and continue closes only once the notes allow it.
            HandleNotesOnResume(onResume, if (!newTask && notes.isEmpty()) " " else notes) {
                SaveAndContinueButton { if (onResume.value) onClose(true) }
            }
        },
        notesChanged = {
            onResume.value = !newTask || it.isNotEmpty()
            onNotesChanged(it)
        },
        notesMustBeCompletedHint = {
            if (newTask) {
                NotesMustBeCompletedHint()
            }
        },
        onTapOutside = {
            onTapOutside.value = it
        }
    )
}

@Composable
fun HandleNotesOnResume(
    onResume: MutableState<Boolean>,
    notes: String,
    content: @Composable () -> Unit,
) {
    // Because the effect is keyed on Unit, recomposition does not restart it. The block runs on
    // each resume and resets the flag from the latest notes.
    val currentNotes = rememberUpdatedState(notes)
    LifecycleResumeEffect(Unit) {
        // rememberUpdatedState lets this long-lived block read the notes from the latest
        // composition instead of the value captured when the effect first started.
        onResume.value = currentNotes.value.isNotEmpty()
        // The effect block must end by returning onPauseOrDispose. There is nothing to undo on
        // pause, so it is empty.
        onPauseOrDispose {}
    }
    content()
}

@Composable
fun AddNotes(
    notes: String,
    rightButton: @Composable () -> Unit,
    notesChanged: (String) -> Unit,
    notesMustBeCompletedHint: @Composable () -> Unit,
    onTapOutside: (Boolean) -> Unit,
) {
    // Clear is only enabled while there is text to clear
    val clearEnabled = remember(notes) { derivedStateOf { notes.isNotEmpty() } }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val title = stringResource(R.string.notes)
        // Top Bar
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(title)
            // The weighted spacer takes up the free width and pushes the clear control to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1f))
            // Clearing sends an empty string through the same callback as typing, so the wrappers'
            // flags update exactly as they would for a manual delete.
            ClearText(
                isSelected = clearEnabled.value, onClick = { notesChanged("") }
            )
        }

        // Below this spacer the field takes all remaining height. It reports keyboard-dismiss
        // focus changes as onTapOutside(true) or onTapOutside(false), and the wrappers store that
        // value in caller-owned state.
        Spacer(modifier = Modifier.height(8.dp))

        // Notes Field
        OutlinedTextField(
            value = notes,
            onValueChange = notesChanged,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .semantics {
                    // The field's accessibility label reuses the visible "notes" title string.
                    contentDescription = title
                }
                .clearFocusOnKeyboardDismiss({ onTapOutside(true) }, { onTapOutside(false) }),
            placeholder = notesMustBeCompletedHint,
            minLines = 10,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Bottom Button
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The bottom button comes entirely from the caller, which decides its behaviour and
            // whether it reacts to the flag.
            rightButton()
        }
    }
}

@Composable
fun NotesMustBeCompletedHint() {
    val customisedTerms = LocalCustomisedTerms.current
    // The visit term is passed twice, as given and lowercased. For example, "Visit" fills one
    // placeholder and "visit" fills the other.
    val text = stringResource(
        R.string.notes_for_x_must_be_completed, customisedTerms.visit,
        customisedTerms.visit.lowercase()
    )
    Text(
        text = text,
    )
}

@Composable
fun ClearText(isSelected: Boolean, onClick: () -> Unit) {
    val text = stringResource(R.string.clear)
    // One colour resource ID drives both the icon tint and the label colour, so the control looks
    // uniformly active or greyed.
    val textResId = if (isSelected) {
        R.color.theme_color
    } else {
        R.color.gray_color
    }
    Row(modifier = Modifier
        .clickable(enabled = isSelected) {
            onClick()
        }
        .semantics {
            contentDescription = text
        },
        verticalAlignment = Alignment.Top) {
        // The icon's description is left empty because the row's semantics already announce the
        // clear label.
        Image(
            painter = painterResource(R.drawable.ic_clear),
            contentDescription = "",
            modifier = Modifier,
            colorFilter = ColorFilter.tint(colorResource(textResId))
        )

        Spacer(modifier = Modifier.width(3.dp))

        val textStyle = TextStyle(
            color = colorResource(textResId),
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
            fontStyle = FontStyle.Normal,
            fontFamily = AppTypographyDefaults.fontFamily,
            lineHeight = 20.sp
        )

        Text(
            text = text,
            style = textStyle
        )
    }
}
