/*
 * Holds a composable that draws nothing, and a sample CustomerMismatchDialog call with a fixed
 * name and a UserJourneyLogger whose journey is blank.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger

internal object CustomerMismatchDialogComposables {
    val emptyContent: @Composable () -> Unit = {}

    @Composable
    fun DialogPreviewWithUser() {
        CustomerMismatchDialog(
            customerDisplay = "John Doe",
            logger = UserJourneyLogger(
                journey = "",
                logger = rememberLogger()
            )
        )
    }
}
