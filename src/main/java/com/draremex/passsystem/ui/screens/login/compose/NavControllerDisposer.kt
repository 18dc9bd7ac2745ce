/*
 * Clears the navigation controller registered with Pendo when the lifecycle pauses or the effect
 * leaves composition.
 */
package com.draremex.passsystem.ui.screens.login.compose

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import sdk.pendo.io.Pendo

internal class NavControllerDisposer : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {

        Pendo.setComposeNavigationController(null)
    }
}
