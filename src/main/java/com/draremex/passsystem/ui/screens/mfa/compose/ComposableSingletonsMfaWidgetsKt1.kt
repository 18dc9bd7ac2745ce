package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

object ComposableSingletonsMfaWidgetsKt1 {
    /**
     * Empty body: invoking it emits no UI and takes no layout space.
     */
    val instance: @Composable () -> Unit = {

    }
}
