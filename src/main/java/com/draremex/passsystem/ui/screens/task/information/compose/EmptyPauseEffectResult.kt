/*
 * Supplies a pause-or-dispose result that does nothing when the lifecycle pauses or disposes.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

class EmptyPauseEffectResult : LifecyclePauseOrDisposeEffectResult {

    override fun runPauseOrOnDisposeEffect() = Unit

}
