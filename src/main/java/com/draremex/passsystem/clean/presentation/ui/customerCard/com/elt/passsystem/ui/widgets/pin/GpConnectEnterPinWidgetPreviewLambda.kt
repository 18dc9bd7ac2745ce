/*
 * Holds GpConnectEnterPinWidgetPreview as a composable lambda, so it can be passed around as a
 * value.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

internal val gpConnectEnterPinWidgetPreviewContent: @Composable () -> Unit = @Composable {
   GpConnectEnterPinWidgetPreview()
}
