/*
 * Builds the account screen: it registers a network callback, keeps four saveable dialog flags,
 * draws the clear-data, offline privacy-policy, logout and diagnostics dialogs, and passes the
 * same flags, together with navigation and an activity-result launcher, to AccountMenuActions for
 * AccountDetails. The dialogs and AccountMenuActions receive the same MutableState objects, so
 * both sides read and write one shared set of booleans.
 */
package com.draremex.passsystem.ui.screens.account.compose

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import navigation.LoginNavigator
import org.koin.compose.koinInject

@Composable
fun AccountListContent(
    viewModel: AccountViewModel,
    activity: Activity,
    navController: NavHostController,
) {
        viewModel.registerNetworkCallback(activity)

        // rememberSaveable keeps each flag across configuration changes, so a dialog that was open
        // before a rotation is shown again afterwards.
        val showDeleteAllRecordDialogState: MutableState<Boolean> =
            rememberSaveable { mutableStateOf(false) }
        val showLogoutDialogState: MutableState<Boolean> =
            rememberSaveable { mutableStateOf(false) }
        val sendDiagnosticsDialogState: MutableState<Boolean> =
            rememberSaveable { mutableStateOf(false) }
        val offlineWarningState: MutableState<Boolean> =
            rememberSaveable { mutableStateOf(false) }
        // Removing all data, like logging out, leaves for the login screen once the data is gone.
        val loginNavigator = koinInject<LoginNavigator>()
        ClearDataDialog(
            showDeleteAllRecordDialogState,
            remember(viewModel, activity) {
                {
                    // The flag is cleared first so the dialog closes at once, and navigation to
                    // login happens only from the callback handed to onRemoveAllData.
                    showDeleteAllRecordDialogState.value = false
                    viewModel.onRemoveAllData { loginNavigator.navigateToLoginActivity(activity, "Remove all data") }
                }
            },
        )
        PrivacyPolicyOfflineDialog(offlineWarningState)
        // Unlike the clear-data path, this confirm lambda calls no view-model method before
        // leaving for the login screen.
        LogoutDialog(showLogoutDialogState, remember(activity) {
            { loginNavigator.navigateToLoginActivity(activity, "Logout") }
        })
        SendDiagnosticsView(viewModel)

        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            // The MFA journey's result re-reads the MFA details.
            onResult = remember(viewModel) { { _ -> viewModel.fetchMfaDetails() } },
        )
        val logger = UserJourneyLogger("Account", rememberLogger())
        // The arguments are positional, and three of them are MutableState<Boolean>, so swapping
        // those would still compile but would open the wrong dialog.
        AccountDetails(
            AccountMenuActions(
                logger,
                navController,
                viewModel,
                activity,
                launcher,
                showDeleteAllRecordDialogState,
                sendDiagnosticsDialogState,
                showLogoutDialogState,
                loginNavigator,
                offlineWarningState,
            ),
            viewModel,
        )
}
