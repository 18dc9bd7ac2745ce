/*
 * Exposes TextDialogTitlePreview as a composable lambda that can be stored as a value.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable

internal object TextDialogTitlePreviewLambda {
    val content = @Composable { TextDialogTitlePreview() }
}
