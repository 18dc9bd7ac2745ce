/*
 * Shows a prompt to record a break and handles submitting it. On creation it asks the can-record
 * use case about today and, if allowed, switches the view to Show with the returned break time.
 * The UI pushes the submission state and the notes in, and together they decide whether submit is
 * enabled. Submitting records the break with the current notes and then hides the prompt. Only one
 * recording call can run at a time.
 */
package com.draremex.passsystem.ui.widgets.recordbreaks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.usecases.recordbreak.CanRecordBreakUseCase
import com.draremex.passforcare.domain.usecases.recordbreak.RecordBreakUseCase
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.widgets.recordbreaks.RecordBreakViewModel.Companion.BreakState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import org.joda.time.DateTime
import org.joda.time.LocalDate

class RecordBreakViewModel(
    private val recordBreakUseCase: RecordBreakUseCase,
    private val canRecordBreakUseCase: CanRecordBreakUseCase,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    companion object {
        /**
         * Hide is both the starting state and the state after a successful recording; Show carries
         * the break time that onSubmitClicked later sends as targetDate.
         */
        sealed class BreakState {
            data object Hide : BreakState()

            data class Show(val breakOccurredDate: DateTime) : BreakState()
        }
    }

    private val mutableViewState = MutableStateFlow<BreakState>(BreakState.Hide)
    val viewState: StateFlow<BreakState> = mutableViewState

    private val submissionState = MutableStateFlow<TaskSubmissionState>(TaskSubmissionState.None)
    val submissionStateFlow: StateFlow<TaskSubmissionState> = submissionState

    private val canSubmit = MutableStateFlow(false)
    val canSubmitFlow: StateFlow<Boolean> = canSubmit

    private val notes = MutableStateFlow("")
    val notesFlow: StateFlow<String> = notes

    /**
     * Set while a recording is in flight, so repeated submit taps start at most one use-case call.
     */
    private val recording = AtomicBoolean(false)

    init {
        viewModelScope.launch(ioDispatcher) {
            // The result is split into a permission flag and a break time; when the flag is false
            // the view simply stays Hide.
            val (canBreak, breakTime) = canRecordBreakUseCase.run(LocalDate.now())
            if (!canBreak) return@launch

            mutableViewState.value = BreakState.Show(breakTime)
        }
    }

    fun onSubmissionStateChange(state: TaskSubmissionState) {
        viewModelScope.launch {
            submissionState.value = state
            // A complete submission never needs notes; any other state, None included, enables
            // submit only if notes were already entered.
            if (state == TaskSubmissionState.CompleteUnsubmitted) {
                canSubmit.value = true
            } else {
                canSubmit.value = notes.value
                    .isNotEmpty()
            }
        }
    }

    fun onNotesUpdated(notes: String) {
        viewModelScope.launch {
            // Notes are stored first so a later onSubmissionStateChange sees them; the check below
            // uses the new parameter, and since && binds tighter than ||, CompleteUnsubmitted
            // enables submit even without notes.
            this@RecordBreakViewModel.notes.value = notes
            // An incomplete submission can only be sent once notes have been entered
            if (submissionState.value == TaskSubmissionState.CompleteUnsubmitted ||
                submissionState.value == TaskSubmissionState.IncompleteUnsubmitted
                && notes.isNotEmpty()
            ) {
                canSubmit.value = true
            } else {
                canSubmit.value = false
            }
        }
    }

    fun onSubmitClicked() {
        viewModelScope.launch(ioDispatcher) {
            if (!recording.compareAndSet(false, true)) return@launch
            try {
                val state = mutableViewState.value
                // With Hide there is nothing to record, so it returns and the finally block still
                // clears the flag.
                if (state !is BreakState.Show) return@launch
                // isBreakTaken is true only for CompleteUnsubmitted; every other state,
                // IncompleteUnsubmitted included, records false.
                val recordHigherLevel =
                    submissionState.value == TaskSubmissionState.CompleteUnsubmitted

                recordBreakUseCase.run(
                    isBreakTaken = recordHigherLevel,
                    targetDate = state.breakOccurredDate,
                    breakNotes = notes.value,
                    recordDate = DateTime.now()
                )
                // Reached only if the use case returns normally; if it throws, the view stays Show
                // and the cleared flag lets the user submit again.
                mutableViewState.value = BreakState.Hide
            } finally {
                recording.set(false)
            }
        }
    }
}
