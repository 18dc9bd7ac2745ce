package com.draremex.passsystem.ui.screens.login.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.draremex.passsystem.ui.screens.office.compose.OfficeSelection

/**
 * Content of the `account/office/select` destination.
 */
class AccountOfficeSelectionContent(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Registered but disabled, so system back is not intercepted here.
        BackHandler(enabled = false) { }

        // Going back to login happens only through the onBack callback supplied by whoever creates
        // this content.
        OfficeSelection(
            false,
            onSelectionComplete = { onBack() },
        )
    }
}
