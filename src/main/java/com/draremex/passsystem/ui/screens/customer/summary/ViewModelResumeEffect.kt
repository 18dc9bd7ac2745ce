/*
 * Each invocation launches a logViewSummaryEvent call on the view model's scope, so a later pause
 * or dispose does not cancel it. It then returns an empty pause step, which the resume-effect
 * function type requires.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ViewModelResumeEffect(
    private val viewModel: CustomerSummaryViewModel
) : (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {
    override fun invoke(effectScope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        viewModel.viewModelScope.launch {
            logViewSummaryEvent(viewModel)
        }

        return effectScope.onPauseOrDispose {
        }
    }
}
