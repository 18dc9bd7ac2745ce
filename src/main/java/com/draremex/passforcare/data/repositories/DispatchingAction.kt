/*
 * Runs one of several fixed actions, chosen by kind, against a target. The target is cast to the
 * type that kind expects, so a target of the wrong type throws ClassCastException. The result is
 * Any: a created object for kinds 0 to 4, a Boolean for kind 6, and whatever the last expression
 * gives for the other kinds. Kinds 0 to 10 each have their own branch, and any other kind value
 * runs the VisitViewModel branch.
 */
package com.draremex.passforcare.data.repositories

import android.content.Intent
import androidx.compose.runtime.State
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.barCodeScanner.BarcodeScanningFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerCardActionsFragment
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.clean.presentation.ui.webview.WebViewActivity
import com.draremex.passsystem.ui.extensions.dropLastChar
import com.draremex.passsystem.ui.screens.account.compose.AccountMenuActions
import com.draremex.passsystem.ui.screens.barcodeScanner.ScanState
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaIdentitiesViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel
import com.draremex.passsystem.ui.screens.pin.PinConfirmViewModel
import com.draremex.passsystem.ui.screens.visit.VisitStartAction
import com.draremex.passsystem.ui.screens.visit.VisitUiEvent
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import app.information.PhotoCompletionViewModel

/**
 * Being a () -> Any, an instance can be passed wherever a no-argument lambda is expected, with
 * target and kind captured up front.
 */
class DispatchingAction(val target: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Inside run, dataSource is resolved on the cast target, so the handler is built from
            // the repository's own data source.
            0 -> (target as RepositoryPpeStock).run { RepositoryPpeStock.PostOfficePpeStockCallHandler(dataSource) }
            1 -> (target as RepositoryTask).run {
                RepositoryTask.TaskHandler(dataSourceBackend, dataSourceTasks, dataSourceLocal)
            }
            2 -> (target as BarcodeScanningFragment).run {
                BarcodeScanningFragment.createVmParameters(target = target as BarcodeScanningFragment)
            }
            3 -> (target as CustomerCardActionsFragment).run {
                CustomerCardActionsFragment.createActionListParams(target = target as CustomerCardActionsFragment)
            }
            4 -> (target as TagActivityV2).run {
                TagActivityV2.createBarcodeViewModel(target = target as TagActivityV2)
            }
            5 -> (target as AccountMenuActions).run {
                // The event is logged before the connectivity check, so it is recorded even when
                // offline.
                analytics.logEvent("Privacy Policy")
                if (connectivity.isOnline()) {
                    val title = context.getString(R.string.privacy_policy)
                    val url = context.getString(R.string.privacy_policy_url)
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("ARG_URL", url)
                    intent.putExtra("ARG_TITLE", title)
                    // The web view gets the URL and title as string extras under ARG_URL and
                    // ARG_TITLE.
                    context.startActivity(intent)
                } else {
                    // Offline, no activity starts; setting this flag to true is the only effect.
                    offlineWarningState.value = true
                }
            }
            // Returns true only while the state's current value is ScanState.InvalidState.
            6 -> (target as State<*>).run { value is ScanState.InvalidState }
            7 -> (target as MfaIdentitiesViewModel).run {
                onIdentityClicked(target = IdentityMethod.Authenticator)
            }
            8 -> (target as MfaUpdateIdentityViewModel).run { errorMessage.value = null }
            9 -> (target as PinConfirmViewModel).run {
                // currentState is replaced before mutableState is set, so anything reading either
                // one sees the same shortened pin.
                val newPin = dropLastChar(currentState.pin)
                currentState = currentState.copy(pin = newPin)
                mutableState.value = currentState
            }
            // onDismiss() returns a function, which is invoked here at once.
            10 -> (target as PhotoCompletionViewModel).run { navigator.onDismiss().invoke() }
            else -> (target as VisitViewModel).run {
                val buttonState = uiStateFlow.value.visitButtonState
                // TagIntoVisitEvent is sent only when the button is StartVisit and its details
                // require tag-in; any other button state falls through to the lead support check.
                if (buttonState is VisitStartAction.StartVisit && buttonState.startingVisitDetails.tagInRequired) {
                    updateState(VisitUiEvent.TagIntoVisitEvent)
                } else {
                    checkLeadSupportSelectionRequired()
                }
            }
        }
    }
}
