/*
 * Hosts the account settings navigation graph and shows the diagnostics-sending dialogs that
 * follow view-model state. AccountSettingsRoot registers its NavController with Pendo when it is
 * composed and again on every resume. It then builds a NavHost that starts at the account list,
 * with AccountNavGraph receiving the caller's callbacks. SendDiagnosticsView collects
 * diagnosticsState and maps each QRScannerState to a set of saveable dialog flags, and every
 * dialog's close action reports completion back to the view model.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.draremex.passforcare.domain.usecases.diagnostic.QRScannerState
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import sdk.pendo.io.Pendo

@Composable
fun AccountSettingsRoot(
    onOfficeName: ((String, (() -> Unit)?) -> Unit)?,
    onDismiss: ((Boolean) -> Unit)?,
    detailsForm: (String?) -> Unit,
    onRefresh: (DocumentListItem) -> Unit,
    navController: NavHostController = rememberNavController()
) {
    // Registering during composition as well means Pendo has the controller before the first
    // resume callback runs.
    Pendo.setComposeNavigationController(navController)
    LifecycleResumeEffect(null) {
        // Re-attach the navigation controller to Pendo whenever the screen resumes
        Pendo.setComposeNavigationController(navController)
        // LifecycleResumeEffect requires the block to return onPauseOrDispose, and it is left
        // empty so pausing keeps the registration until the next resume repeats it.
        onPauseOrDispose {

        }
    }
    NavHost(
        navController = navController,
        startDestination = "account/list",
        builder = AccountNavGraph(
            navController = navController,
            onOfficeName = onOfficeName,
            onDismiss = onDismiss,
            onRefresh = onRefresh,
            detailsForm = detailsForm
        )
    )
}

@Composable
internal fun SendDiagnosticsView(accountViewModel: AccountViewModel) {
    val state by accountViewModel.diagnosticsState.collectAsState()

    // rememberSaveable keeps each flag across configuration changes, and because the when below
    // only sets flags, a flag stays true until a later state clears it or Idle resets everything.
    val showFinalDialog = rememberSaveable {
        mutableStateOf(false)
    }
    val showSuccessDialog = rememberSaveable {
        mutableStateOf(false)
    }
    val showErrorDialog = rememberSaveable {
        mutableStateOf(false)
    }
    val showOfflineMsgDialog = rememberSaveable {
        mutableStateOf(false)
    }
    val showLoadingDialog = rememberSaveable {
        mutableStateOf(false)
    }
    ConfirmDiagnosticSend(
        show = showFinalDialog,
        onPositive = accountViewModel::onSendDiagnosticsSendConfirmed,
        onClose = { accountViewModel.onSendDiagnosticsFinished() }
    )
    SendDiagnosticsLoadingDialog(showLoadingDialog)

    SendDiagnosticsSuccessDialog(showSuccessDialog) {
        accountViewModel.onSendDiagnosticsFinished()
    }
    SendDiagnosticsErrorDialog(showErrorDialog) {
        accountViewModel.onSendDiagnosticsFinished()
    }


    SendDiagnosticsOfflineDialog(showOfflineMsgDialog) {
        accountViewModel.onSendDiagnosticsFinished()
    }

    // State is applied on every recomposition. For example, ConfirmSend then Loading then Success
    // first shows the confirm dialog, then swaps it for the loading dialog, then hides loading and
    // shows success. Only Idle resets all five flags.
    when (state) {
        QRScannerState.Idle -> {
            showFinalDialog.value = false
            showSuccessDialog.value = false
            showErrorDialog.value = false
            showLoadingDialog.value = false
            showOfflineMsgDialog.value = false
        }

        QRScannerState.ConfirmSend -> {
            showFinalDialog.value = true
        }

        QRScannerState.Loading -> {
            showLoadingDialog.value = true
            showFinalDialog.value = false
        }

        QRScannerState.Success -> {
            showLoadingDialog.value = false
            showSuccessDialog.value = true
        }

        is QRScannerState.ErrorState.CodedErrorState -> {
            showLoadingDialog.value = false
            showErrorDialog.value = true
        }

        QRScannerState.ErrorState.UnableToConnect -> {
            showLoadingDialog.value = false
            showOfflineMsgDialog.value = true
        }
    }


}
