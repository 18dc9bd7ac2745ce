package com.draremex.passsystem.ui.screens.account.compose

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.domain.mfa.MfaIdentity
import com.draremex.passforcare.domain.usecases.account.CareworkerAccountDetails
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeV2Activity
import com.draremex.passsystem.clean.presentation.ui.webview.WebViewActivity
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyActivity
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyStartingRoute
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import navigation.LoginNavigator

/**
 * The handlers of the account menu rows. The dialog states are the ones the account list shows
 * its dialogs from, so a handler opens a dialog by setting its state.
 */
class AccountMenuActions(
    val logger: UserJourneyLogger,
    val navController: NavHostController,
    val viewModel: AccountViewModel,
    val context: Activity,
    val launcher: ActivityResultLauncher<Intent>,
    val removeAllDataDialogState: MutableState<Boolean>,
    val sendDiagnosticsDialogState: MutableState<Boolean>,
    val logoutDialogState: MutableState<Boolean>,
    val loginNavigator: LoginNavigator,
    val offlineWarningState: MutableState<Boolean>,
) {

    fun showDocuments() {
        logger.logSelection("Documents")
        navController.navigate("account/documents")
    }

    fun onSwitchAccounts() = AccountMenuAction(this, 1).invoke()

    fun onPpe() = AccountMenuAction(this, 0).invoke()

    fun biometricsToggled(enabled: Boolean) {
        logger.logSelection("Enable Biometrics ($enabled)")
        viewModel.onBiometricsCheckChanged(enabled)
    }

    /** Turning the account on starts PIN creation; turning it off resets the PIN login. */
    fun accountToggled(enabled: Boolean) {
        logger.logSelection("Use account on this device ($enabled)")
        if (enabled) navController.navigate("account/pin/create") else viewModel.onPinAuthUnchecked()
    }

    /**
     * A verified identity opens its update screen; an unverified one opens its review screen with
     * its value. The journey's result comes back through launcher.
     */
    fun showMfaCodeEntry(details: CareworkerAccountDetails?, identity: MfaIdentity) {
        logger.logSelection("MFA (${identity.identityMethod.name})")
        val intent = Intent(context, LoginJourneyActivity::class.java)
        intent.putExtra("MFA_JOURNEY_TYPE", MfaJourneyType.Verification)
        intent.putExtra("IDENTITY_METHOD", identity.identityMethod)
        intent.putExtra("DISPLAY_NAME", details?.displayName ?: "")
        if (identity.isVerified) {
            intent.putExtra("STARTING_ROUTE", LoginJourneyStartingRoute.MfaUpdate)
        } else {
            intent.putExtra("STARTING_ROUTE", LoginJourneyStartingRoute.MfaReview)
            intent.putExtra("IDENTITY_VALUE", identity.identityValue ?: "")
        }
        launcher.launch(intent)
    }

    /** Opens the user and office PPE stock screen, where supply requests are submitted. */
    fun submitSupplyRequests() {
        logger.logSelection("Submit Supply Requests")
        context.startActivity(Intent(context, PpeV2Activity::class.java))
    }

    /** The full sync runs after sign-in, so syncing now goes back through the login screen. */
    fun onSync() {
        logger.logSelection("Sync")
        loginNavigator.navigateToLoginActivity(context, "Sync")
    }

    fun onSendReport() {
        logger.logSelection("Send Diagnostics")
        viewModel.onSendDiagnosticsClicked()
    }

    fun onLogout() {
        logger.logSelection("Logout")
        logoutDialogState.value = true
    }

    /** The privacy policy page opens online only; offline, a dialog says so. */
    fun onPrivacyPolicy() {
        logger.logSelection("Privacy Policy")
        if (viewModel.isOnline()) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(WebViewActivity.ARG_URL, context.getString(R.string.privacy_policy_url))
            intent.putExtra(WebViewActivity.ARG_TITLE, context.getString(R.string.privacy_policy))
            context.startActivity(intent)
        } else {
            offlineWarningState.value = true
        }
    }

    fun onHelpCenter() {
        logger.logSelection("Help Centre")
        viewModel.onHelpCenterClicked()
    }

    fun onRemoveAllData() {
        logger.logSelection("Remove all data")
        removeAllDataDialogState.value = true
    }
}
