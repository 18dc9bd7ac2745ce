/*
 * Acts as a lifecycle resume effect. It registers the navigation controller with Pendo on each
 * resume and returns a disposer that unregisters it on pause or dispose, so every registration is
 * paired with a clear.
 */
package com.draremex.passsystem.ui.screens.login.compose

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.navigation.NavHostController
import sdk.pendo.io.Pendo

internal class PendoNavigationEffect(
    private val navController: NavHostController,
) : (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {
    override fun invoke(scope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        Pendo.setComposeNavigationController(navController)
        return NavControllerDisposer()
    }
}
