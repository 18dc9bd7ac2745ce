/*
 * Keeps task detail completion state across the flow's screens: a form-modified flag and the task
 * model loaded by id. setTaskModelId starts an asynchronous GetTask call in viewModelScope.
 * taskModel stays as it was until that call reports success, so readers may see null or an older
 * task meanwhile.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.usecase.tasks.GetTask

//Specific to the task detail flow, this class preserves the tasks model for the duration of the flow
class SharedCompletionViewModel(
    private val getTask: GetTask,
) : ViewModel() {
    var isCompletionFromWasModified = false
        private set

    var taskModel: TaskModel? = null

    fun setIsCompletionFormWasModified(isModified: Boolean) {
        isCompletionFromWasModified = isModified
    }

    fun setTaskModelId(id: String) {
        loadTaskModel(id)
    }

    private fun loadTaskModel(id: String) {
       // Only the success branch assigns taskModel; no failure handler is passed, so a failed load
       // leaves the field unchanged.
       getTask.invoke(viewModelScope, id) { result ->
           result.result(
               onSuccess = { task ->
                   taskModel = task.task
               }
           )
       }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the task reference when the view model is destroyed.
        taskModel = null
    }


}
