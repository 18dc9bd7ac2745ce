/*
 * Wraps the GpConnectIncorrectPinWidgetPreview call in an internal composable lambda that takes no
 * arguments and returns Unit.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

internal val gpConnectIncorrectPinWidgetPreviewContent: @Composable () -> Unit = @Composable {
   GpConnectIncorrectPinWidgetPreview()
}
