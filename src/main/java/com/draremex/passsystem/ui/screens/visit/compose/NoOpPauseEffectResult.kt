/*
 * Pause-or-dispose effect result whose cleanup callback does nothing when the effect ends.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

class NoOpPauseEffectResult : LifecyclePauseOrDisposeEffectResult {
	override fun runPauseOrOnDisposeEffect() {}
}
