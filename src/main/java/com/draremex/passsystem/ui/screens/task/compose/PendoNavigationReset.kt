/*
 * On lifecycle pause or disposal of its effect, clears the navigation controller set on Pendo.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import sdk.pendo.io.Pendo

class PendoNavigationReset : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        Pendo.setComposeNavigationController(null)
    }
}
