/*
 * Clears the navigation controller held by the Pendo SDK when the owning lifecycle effect pauses
 * or is disposed.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import sdk.pendo.io.Pendo

class PendoNavCleanup : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        Pendo.setComposeNavigationController(null)
    }
}
