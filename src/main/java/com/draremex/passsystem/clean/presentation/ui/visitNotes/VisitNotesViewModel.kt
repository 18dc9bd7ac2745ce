/*
 * Holds the notes editor state for one visit task and saves it through the visit use cases. init
 * must run first: it posts the task id and, for IN_PROGRESS or READY_TO_FINISH visits, uses a
 * restored note or loads the stored visit, while other statuses just show the passed notes. The
 * screen then edits with updateNotes, compares with haveNotesChanged and saves with
 * updateVisitNotes. All state goes out through LiveData set with postValue.
 */
package com.draremex.passsystem.clean.presentation.ui.visitNotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateVisitInProgressUseCase

class VisitNotesViewModel(
    private val updateVisitInProgressUseCase: UpdateVisitInProgressUseCase,
    private val getVisitInProgressUseCase: GetVisitInProgressUseCase
): ViewModel() {
    var isAdHoc: Boolean = false
    private var isNonLead: Boolean = false
    private val _notes = MutableLiveData<String>()
    val notes: LiveData<String> = _notes
    private val _taskId = MutableLiveData<String>()
    val taskId: LiveData<String> = _taskId
    private val _visitStatus = MutableLiveData<TaskCompletionStatus>()
    val visitStatus: LiveData<TaskCompletionStatus> = _visitStatus
    /**
     * Starts false, so the banner stays hidden unless a successful load turns it on.
     */
    private val _showWarningBanner = MutableLiveData<Boolean>(false)
    val showWarningBanner: LiveData<Boolean> = _showWarningBanner

    fun init(
        taskId: String,
        status: TaskCompletionStatus,
        strNotes: String?,
        isAdHoc: Boolean = false,
        isNonLead: Boolean,
        restoredNote: String?
    ){
        this.isAdHoc = isAdHoc
        this.isNonLead = isNonLead
        _taskId.postValue(taskId)
        if(status == TaskCompletionStatus.IN_PROGRESS
            || status == TaskCompletionStatus.READY_TO_FINISH){
            // A restored note takes precedence over the stored visit, so no load is started, the
            // banner is left as it is and the given status is used.
            if(restoredNote != null) {
                _notes.postValue(restoredNote)
                _visitStatus.postValue(status)
            }
            else
                getVisitInProgressUseCase.invoke(
                    viewModelScope,
                    GetVisitInProgressUseCase.Params.VisitAndStatus(taskId)
                ) { result ->
                    result
                        .result({
                            // Only a VisitAndStatus result updates state, and only the success
                            // branch is handled, so a failed load leaves notes and status unset.
                            when (it) {
                                is GetVisitInProgressUseCase.UseCaseResult.VisitAndStatus -> {
                                    val visit = it.visit
                                    // A missing visit or missing notes both become an empty
                                    // string.
                                    val visitNote = visit?.notes ?: ""
                                    _notes.postValue(visitNote)
                                    // The banner shows only when the stored note is blank and no
                                    // tasks were completed, for example note "  " with
                                    // hasNotCompletedAnyTasks true.
                                    _showWarningBanner.postValue(visitNote.isNullOrBlank() && it.hasNotCompletedAnyTasks)
                                    _visitStatus.postValue(it.status)
                                }
                                else -> {}
                            }
                        })

                }
        } else {
            // Null or blank notes, such as "   ", are shown as an empty string.
            _notes.postValue(if(strNotes.isNullOrBlank()) "" else strNotes)
            _visitStatus.postValue(status)
        }
    }

    /**
     * Returns true only for an editable status; for DONE it is false even when the text differs.
     * The values read here lag behind postValue until the main thread dispatches them.
     */
    fun haveNotesChanged(initialNotes: String): Boolean {
        return notes.value != initialNotes && (visitStatus.value == TaskCompletionStatus.IN_PROGRESS
                || visitStatus.value == TaskCompletionStatus.READY_TO_FINISH)
    }

    fun updateNotes(notes: String?){
        _notes.postValue(if(notes.isNullOrBlank()) "" else notes)
    }

    /**
     * Needs taskId and notes to hold values, or the non-null assertions throw. Any status other
     * than the two editable ones sends nothing.
     */
    fun updateVisitNotes() {
        if(visitStatus.value == TaskCompletionStatus.READY_TO_FINISH) {
            updateVisitInProgressUseCase.invoke(viewModelScope, UpdateVisitInProgressUseCase.Params.ReadyToFinish(taskId.value!!, notes.value!!)){ result ->
                result.result({
                    // Only success moves the status to DONE, and the empty failure handler keeps
                    // the status so a save can be tried again.
                    _visitStatus.postValue(TaskCompletionStatus.DONE)
                }, {})
            }
        } else if(visitStatus.value == TaskCompletionStatus.IN_PROGRESS) {
            updateVisitInProgressUseCase.invoke(viewModelScope,  UpdateVisitInProgressUseCase.Params.UpdateNotes(taskId.value!!, notes.value!!)){ result ->
                result.result({
                    _visitStatus.postValue(TaskCompletionStatus.DONE)
                }, {})
            }
        }
    }

}
