package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.runtime.Composable

// Preview entry for the default customer info header
object ComeltpasssystemuiscreenscustomercomposeCustomerHeaderCustomerInfoHeaderDefaultSingletons {
    /**
     * Stored once in this object, so every use gets the same lambda.
     */
    val lambda1: @Composable () -> Unit = {
        CustomerInfoHeaderDefaultPreview()
    }
}
