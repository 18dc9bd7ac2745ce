package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**
 * Pause-or-dispose result of the floating action button's resume/pause effect; it has nothing to release.
 * @property scope scope of the resume/pause effect this result belongs to
 */
class FloatingActionButtonPauseOrDisposeEffect(private val scope : LifecycleResumePauseEffectScope) :
    LifecyclePauseOrDisposeEffectResult {

    /**
     * Called on both pause and dispose. The empty body means neither event undoes anything the
     * resume step set up.
     */
    override fun runPauseOrOnDisposeEffect() {
    }
}
