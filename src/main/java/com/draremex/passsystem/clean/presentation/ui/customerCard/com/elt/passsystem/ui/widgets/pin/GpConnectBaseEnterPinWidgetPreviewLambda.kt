/*
 * Wraps the GpConnectBaseEnterPinWidgetPreview call in a composable lambda value that only this
 * module can reach.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.runtime.Composable

internal val gpConnectBaseEnterPinWidgetPreviewContent: @Composable () -> Unit = @Composable {
   GpConnectBaseEnterPinWidgetPreview()
}
