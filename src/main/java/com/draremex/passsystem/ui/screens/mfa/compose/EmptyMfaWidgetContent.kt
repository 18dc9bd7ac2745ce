/*
 * Holds one composable lambda whose body is empty, so calling it draws nothing.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

object EmptyMfaWidgetContent {
    val instance: @Composable () -> Unit = {

    }
}
