/*
 * Holds a composable lambda that only renders FloatingButtonPreview.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.runtime.Composable

val defaultGroupFloatingButtonPreviewLambda: @Composable () -> Unit = {
    FloatingButtonPreview()
}
