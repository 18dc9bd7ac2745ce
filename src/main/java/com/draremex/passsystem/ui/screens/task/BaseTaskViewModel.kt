/*
 * The base ViewModel for task screens; on construction it gives the supplied TaskScreenBase the
 * viewModelScope, so work launched in that scope is cancelled when this ViewModel is cleared.
 */
package com.draremex.passsystem.ui.screens.task

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseTaskViewModel<V : TaskDetails, T : TaskStateModel>(
    taskCompletionViewModel: TaskScreenBase<V, T>
): ViewModel(), TaskScreenBase<V, T>, KoinComponent {

    private val localUserRepository: LocalUserRepositoryInterface by inject()

    init {
        taskCompletionViewModel.setScope(viewModelScope)
    }

}
