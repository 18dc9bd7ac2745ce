package com.draremex.passsystem.ui.screens.account.compose

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavHostController
import androidx.work.impl.f_2
import com.draremex.passforcare.data.sync.ViewModelResultCallback
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import lambdas.CollapseClickAction

class AccountListContent(
    val viewModel: AccountViewModel,
    val activity: Activity,
    val navController: NavHostController,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // This sits directly in the composable body, not in an effect, so it runs on each
        // composition.
        viewModel.registerNetworkCallback(activity)

        // rememberSaveable keeps the three dialog flags across configuration changes. Each starts
        // hidden.
        val showDeleteAllRecordDialogState: MutableState<Boolean> =
            rememberSaveable { mutableStateOf(false) }
        val showLogoutDialogState: MutableState<Boolean> =
            rememberSaveable { mutableStateOf(false) }
        val sendDiagnosticsDialogState: MutableState<Boolean> =
            rememberSaveable { mutableStateOf(false) }
        // AccountMenuActions receives these same state objects, which is how menu items and
        // dialogs share visibility.
        ClearDataDialog(
            showDeleteAllRecordDialogState,
            remember(viewModel, activity) { CollapseClickAction(3, viewModel, activity) },
        )
        LogoutDialog(showLogoutDialogState, remember(activity) { f_2(activity, 8) })
        DoNotSendDiagnosticsDialog(sendDiagnosticsDialogState)
        SendDiagnosticsView(viewModel)

        // The launcher has to be registered during composition. Its results go to a view-model
        // callback that is remembered per view model.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = remember(viewModel) { ViewModelResultCallback(viewModel, 11) },
        )
        // A new logger tagged Account is built on every composition.
        val logger = UserJourneyLogger("Account", rememberLogger())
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
            ),
            viewModel,
        )
    }
}
