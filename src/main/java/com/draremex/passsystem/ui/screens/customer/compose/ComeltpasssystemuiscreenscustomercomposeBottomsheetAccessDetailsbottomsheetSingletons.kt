package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.runtime.Composable

// Preview entry for the access details bottom sheet
object ComeltpasssystemuiscreenscustomercomposeBottomsheetAccessDetailsbottomsheetSingletons {
    /**
     * Stored once in this object, so every use gets the same lambda.
     */
    val lambda1: @Composable () -> Unit = {
        AccessDetailsModalSheetContentPreview()
    }
}
