/*
 * Runs task sync in the view model's scope while the screen is resumed, storing the job on the
 * view model and cancelling it on pause or dispose.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ResumeSyncEffect(val viewModel: ResiCustomerActionListViewModel):
    (LifecycleResumePauseEffectScope)-> LifecyclePauseOrDisposeEffectResult {
    override fun invoke(scope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        // Launch only when no job is held or the held one is no longer active, so an active sync
        // is never doubled.
        if (viewModel.loadJob == null || viewModel.loadJob?.isActive != true) {
            viewModel.loadJob = viewModel.viewModelScope.launch { viewModel.startTaskSync() }
        }

        return scope.onPauseOrDispose {
            viewModel.loadJob?.cancel()
            viewModel.loadJob = null
        }
    }
}
