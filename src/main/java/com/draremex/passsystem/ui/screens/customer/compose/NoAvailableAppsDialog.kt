/*
 * Shows a text dialog saying a link could not be opened because no installed app can handle it.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.widgets.ShowTextDialog

@Composable
fun NoAvailableAppsDialog(setDialogVisibility: (Boolean) -> Unit) {
    // Confirm and dismiss both call setDialogVisibility(false), so the dialog closes either way.
    ShowTextDialog(
        title = stringResource(R.string.failed_to_open_link),
        message = stringResource(R.string.no_app_installed_to_handle),
        confirmLabel = stringResource(R.string.text_ok),
        onConfirm = { setDialogVisibility(false) },
        onDismiss = { setDialogVisibility(false) },
        logTag = "no available apps dialog",
    )
}
