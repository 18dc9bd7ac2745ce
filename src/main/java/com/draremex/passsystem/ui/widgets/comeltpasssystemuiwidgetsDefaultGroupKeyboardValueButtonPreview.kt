/*
 * Exposes KeyboardValueButtonPreview as a composable lambda that can be passed around as a value.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable

internal object KeyboardValueButtonPreviewLambda {
    val content = @Composable { KeyboardValueButtonPreview() }
}
