/*
 * Supplies a lifecycle pause-or-dispose result that does nothing, for effects with no work to
 * undo.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

class EmptyPauseOrDisposeEffect : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // No cleanup needed
    }
}
