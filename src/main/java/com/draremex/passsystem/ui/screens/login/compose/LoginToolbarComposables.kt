/*
 * Exposes the toolbar back arrow as a composable lambda value that draws ToolbarBackIconLambda.
 */
package com.draremex.passsystem.ui.screens.login.compose

import androidx.compose.runtime.Composable

internal object LoginToolbarComposables {
    val toolbarBackIcon: @Composable () -> Unit = {
        ToolbarBackIconLambda.Content()
    }
}
