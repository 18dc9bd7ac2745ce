/*
 * Subscribes to a stream of update signals in the view model's scope and reloads current tasks on
 * every emission.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class CallTaskRefreshUseCaseHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (Flow<Unit>) -> Unit {
    override fun invoke(updateFlow: Flow<Unit>) {
        // Collection lasts until the flow completes or the view model's scope is cancelled.
        viewModel.viewModelScope.launch {
            updateFlow
                .collect {
                    viewModel.updateCurrentTasks()
                }
        }
    }
}
