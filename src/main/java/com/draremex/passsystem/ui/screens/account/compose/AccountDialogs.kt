/*
 * Account-screen dialogs built on the shared ShowTextDialog widget, each composed only while the
 * caller's show state is true. Callers own the show flags: they open a dialog by setting its state
 * to true, and it leaves composition once the state turns false. Some dialogs reset their own flag
 * on dismiss through a remembered lambda, while others hand their buttons to caller callbacks,
 * which must then clear the flag themselves. Close labels go through uppercase(Locale.ROOT), so
 * their casing does not depend on the device locale.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import java.util.Locale

/**
 * Only the dismiss button clears show here; onPositive is passed through unchanged, so the caller
 * must set show.value to false if confirming should close the dialog.
 */
@Composable
fun ClearDataDialog(show: MutableState<Boolean>, onPositive: () -> Unit) {
    if(show.value) {
        // remember(show) keeps one dismiss lambda for as long as the same MutableState is passed,
        // giving ShowTextDialog a stable callback across recompositions; passing a different state
        // object builds a new lambda.
        com.draremex.passsystem.ui.widgets.ShowTextDialog(
            title = stringResource(R.string.clear_data_dialog_title),
            message = stringResource(R.string.clear_data_dialog_explanation),
            confirmLabel = stringResource(R.string.clear_data_dialog_button_positive).uppercase(Locale.ROOT),
            dismissLabel = stringResource(R.string.general_dialog_close_button).uppercase(Locale.ROOT),
            logTag = "AccountClearData",
            onConfirm = onPositive,
            onDismiss = remember(show) {{ show.value = false }}
        )
    }
}

/**
 * Neither button touches show in this dialog, so both onPositive and onClose are responsible for
 * hiding it.
 */
@Composable
fun ConfirmDiagnosticSend(show: MutableState<Boolean>, onPositive: () -> Unit, onClose: () -> Unit) {
    if(show.value) {
        com.draremex.passsystem.ui.widgets.ShowTextDialog(
            title = stringResource(R.string.account_send_diagnostic_dialog_title),
            message = stringResource(R.string.account_send_diagnostic_dialog_explanation),
            confirmLabel = stringResource(R.string.common_send_button).uppercase(Locale.ROOT),
            dismissLabel = stringResource(R.string.general_dialog_close_button).uppercase(Locale.ROOT),
            logTag = "SendDiagnostics",
            onConfirm = onPositive,
            onDismiss = onClose
        )
    }
}

/**
 * The confirm label keeps the string resource's own casing while the close label is uppercased.
 */
@Composable
fun LogoutDialog(show: MutableState<Boolean>, onPositive: () -> Unit) {
    if(show.value) {
        com.draremex.passsystem.ui.widgets.ShowTextDialog(
            title = stringResource(R.string.logout_dialog_title),
            message = stringResource(R.string.logout_dialog_explanation),
            confirmLabel = stringResource(R.string.logout_dialog_button2),
            dismissLabel = stringResource(R.string.general_dialog_close_button).uppercase(Locale.ROOT),
            logTag = "AccountLogout",
            onConfirm = onPositive,
            onDismiss = remember(show) {{ show.value = false }}
        )
    }
}

/**
 * The single button closes the dialog itself by setting show to false, so callers supply no
 * callback.
 */
@Composable
fun PrivacyPolicyOfflineDialog(show: MutableState<Boolean>) {
    if(show.value) {
        com.draremex.passsystem.ui.widgets.ShowTextDialog(
            title = stringResource(R.string.error_dialog_title),
            message = stringResource(R.string.account_offline_dialog_explanation2),
            confirmLabel = stringResource(R.string.account_send_diagnostic_success_dialog_button),
            logTag = "AccountPrivacyPolicyOffline",
            onConfirm = remember(show) {{ show.value = false }}
        )
    }
}

@Composable
fun SendDiagnosticsErrorDialog(show: MutableState<Boolean>, onClose: () -> Unit) {
    if(show.value) {
        com.draremex.passsystem.ui.widgets.ShowTextDialog(
            title = stringResource(R.string.account_send_diagnostic_error_dialog_title),
            message = stringResource(R.string.account_send_diagnostic_error_dialog_explanation),
            confirmLabel = stringResource(R.string.account_send_diagnostic_success_dialog_button),
            logTag = "SendDiagnostics",
            onConfirm = onClose
        )
    }
}

/**
 * Neither labels nor callbacks are passed and nothing here resets show, so the caller must set it
 * to false to remove the dialog.
 */
@Composable
fun SendDiagnosticsLoadingDialog(show: MutableState<Boolean>) {
    if(show.value) {
        com.draremex.passsystem.ui.widgets.ShowTextDialog(
            title = stringResource(R.string.account_send_diagnostic_loading_dialog_title),
            message = stringResource(R.string.account_send_diagnostic_loading_dialog_explanation),
            logTag = "SendDiagnostics"
        )
    }
}

/**
 * Shares the error title with the privacy-policy dialog but uses the first offline explanation
 * string and a caller-supplied close callback instead of closing itself.
 */
@Composable
fun SendDiagnosticsOfflineDialog(show: MutableState<Boolean>, onClose: () -> Unit) {
    if(show.value) {
        com.draremex.passsystem.ui.widgets.ShowTextDialog(
            title = stringResource(R.string.error_dialog_title),
            message = stringResource(R.string.account_offline_dialog_explanation1),
            confirmLabel = stringResource(R.string.account_send_diagnostic_success_dialog_button),
            logTag = "SendDiagnostics",
            onConfirm = onClose
        )
    }
}

@Composable
fun SendDiagnosticsSuccessDialog(show: MutableState<Boolean>, onClose: () -> Unit) {
    if(show.value) {
        com.draremex.passsystem.ui.widgets.ShowTextDialog(
            title = stringResource(R.string.account_send_diagnostic_success_dialog_title),
            message = stringResource(R.string.account_send_diagnostic_success_dialog_explanation),
            confirmLabel = stringResource(R.string.account_send_diagnostic_success_dialog_button),
            logTag = "SendDiagnostics",
            onConfirm = onClose
        )
    }
}
