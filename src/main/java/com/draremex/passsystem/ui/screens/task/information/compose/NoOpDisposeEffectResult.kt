/*
 * Implements a lifecycle pause-or-dispose effect result whose cleanup callback does nothing.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

class NoOpDisposeEffectResult : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {}
}
