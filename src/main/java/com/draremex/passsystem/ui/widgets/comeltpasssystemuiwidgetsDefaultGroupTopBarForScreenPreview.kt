/*
 * Exposes TopBarForScreenPreview as a composable lambda that can be stored as a value.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable

/**
 * TopBar widgets preview
 */

internal object TopBarForScreenPreviewLambda {
    val content = @Composable { TopBarForScreenPreview() }
}
