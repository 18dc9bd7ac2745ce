/*
 * Gives NotEnrolledDialogBody a class whose Content composable only renders that body.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import androidx.compose.runtime.Composable

internal class NotEnrolledDialogBodyWrapper() {
    @Composable
    @Suppress("LongMethod")
    fun Content() {
        NotEnrolledDialogBody()
    }
}
