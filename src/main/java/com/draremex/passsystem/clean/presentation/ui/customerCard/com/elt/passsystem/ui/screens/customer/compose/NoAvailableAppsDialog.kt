/*
 * Shows a text dialog telling the user no apps are available, with one positive button. The caller
 * owns visibility. Both the button and dismissal only report false through the callback, so either
 * one closes the dialog, and nothing here ever shows it again.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.customer.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.ShowTextDialog

@Preview
@Composable
fun NoAvailableAppsDialogPreview() {
    // An empty callback means the preview dialog cannot close itself.
    NoAvailableAppsDialog {}
}

@Composable
fun NoAvailableAppsDialog(setDialogVisibility: (Boolean) -> Unit) {

    val title = stringResource(id = R.string.no_available_apps)
    val message = stringResource(id = R.string.no_available_apps_message)
    val positiveButton = stringResource(id = R.string.no_available_apps_ok_button)
    val onPositiveButton: () -> Unit = { setDialogVisibility(false) }
    val onDismiss: () -> Unit = { setDialogVisibility(false) }
    ShowTextDialog(title, message, positiveButton, onPositiveButton = onPositiveButton, dialogTestTag = "no available apps dialog", onDismiss = onDismiss)
}
