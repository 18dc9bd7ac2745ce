/*
 * Runs one of seventeen fixed actions on a stored target, chosen by an integer kind, and serves as
 * a no-argument function that returns the action's result. Each branch casts target to the type
 * that its kind expects, so a mismatched pair fails with ClassCastException when invoked. Branches
 * that run only for their effect yield Unit. The others return a new handler, a Koin lookup, Koin
 * parameters, an iterator or a parsed CacheControl.
 */
package com.draremex.passforcare.data.datasources.db.manual_migrations

import com.draremex.passforcare.data.repositories.CommunicationRepository
import com.draremex.passforcare.data.repositories.JournalRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.FormsBaseFragment
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksPhoneFragment
import com.draremex.passsystem.ui.extensions.dropLastChar
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import com.draremex.passsystem.ui.screens.account.compose.AccountMenuActions
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel
import com.draremex.passsystem.ui.screens.pin.PinCreateViewModel
import com.draremex.passsystem.ui.screens.task.TaskCompletionStateController
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModel
import app.information.SignatureCompletionViewModel
import app.information.TaskCompletionViewModel
import cache.AuthenticateResponse
import okhttp3.CacheControl
import org.koin.core.parameter.parametersOf
import androidx.navigation.NavHostController

class DispatchingSupplier(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Resolves LoggerRepository through the Koin instance reachable from the migration, which
        // is possible because Migration26to27 is a KoinComponent.
        0 -> (target as Migration26to27).getKoin().get<LoggerRepository>()
        // Builds a fresh call handler from the repository's own backend and database data sources;
        // kind 2 does the same for journal entries.
        1 -> with(target as CommunicationRepository) {
            CommunicationRepository.CreateCommunicationCallHandler(
                dataSourceBackend,
                dataSourceDatabaseCommunication
            )
        }
        2 -> with(target as JournalRepository) {
            JournalRepository.PostJournalEntryCallHandler(backendSource, dbRecordBreakSource, logger)
        }
        3 -> (target as FormsBaseFragment).onDialogDismissedMoveBack()
        4 -> (target as TasksPhoneFragment).createBaseBindingWrapper()
        // Records the analytics event before asking the view model to send diagnostics.
        5 -> {
            val c = target as AccountMenuActions
            c.analytics.track("Send Diagnostics")
            c.viewModel.onSendDiagnosticsClicked()
            Unit
        }
        6 -> {
            (target as AccountViewModel).onSendDiagnosticsFinished()
            Unit
        }
        7 -> {
            (target as NavHostController).popBackStack("account/list", false)
            Unit
        }
        8 -> {
            (target as MfaVerifyCodeViewModel).navController.popBackStack("mfa/identities", false)
            Unit
        }
        // Replaces the PIN state with a new PinCreateState whose pin is the current pin passed
        // through dropLastChar.
        9 -> with(target as PinCreateViewModel) {
            val state = mutableState.value!!
            mutableState.value = if (mutableState.value != null) PinCreateViewModel.PinCreateState(dropLastChar(state.pin))
                                 else null
        }
        10 -> {
            (target as SignatureCompletionViewModel).reset()
            Unit
        }
        11 -> {
            (target as TaskCompletionViewModel).stateController.onRefresh.invoke()
            Unit
        }
        // Calls the stored string callback with a fixed label.
        12 -> (target as (String) -> Unit).invoke("task completion, Discard & Submit")
        // Wraps the controller as Koin injection parameters.
        13 -> parametersOf(target as TaskCompletionStateController)
        14 -> {
            (target as RecordTaskListViewModel).loadRecords()
            Unit
        }
        15 -> (target as Iterable<*>).iterator()
        else -> CacheControl.parse((target as AuthenticateResponse).request)
    }

}
