/*
 * Private composable that renders a single Text with the fixed string "Body".
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
private fun GpConnectBaseEnterPinWidgetLambda() {
    Text("Body")
}
