package com.draremex.passsystem.ui.screens.customer.compose

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import sdk.pendo.io.Pendo

/**
 * Effect that, depending on its type, clears the ComposeNavigationController on pause or dispose.
 */

class ComposeNavigationDisposeEffect(private val type: Int) :
    LifecyclePauseOrDisposeEffectResult {
    /**
     * This runs on pause as well as on dispose, so a nonzero type clears the controller every time
     * the screen pauses.
     */
    override fun runPauseOrOnDisposeEffect() {
        when (type) {
            // Nothing to clean up for this effect
            0 -> {}
            // Clear the navigation controller on pause or dispose
            else -> Pendo.setComposeNavigationController(null)
        }
    }
}
