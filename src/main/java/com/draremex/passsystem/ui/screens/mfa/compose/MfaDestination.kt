package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Content of one login-journey destination, drawn by the NavHost for its back stack entry.
 */
interface MfaDestination {
    @Composable
    fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry)
}
