/*
 * Runs as the resume callback of a resume/pause lifecycle effect: it can flag a shared state as
 * resumed, and it hands back a result that does nothing on pause.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class ResumeEffectAction(private val resumedState: MutableState<Boolean>, private val skipOnResume: Boolean)
    : (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {

    override fun invoke(scope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        // When skipOnResume is true, the state is left untouched.
        if (!skipOnResume) {
            resumedState.value = true
        }
        return EmptyPauseEffectResult()
    }

}
