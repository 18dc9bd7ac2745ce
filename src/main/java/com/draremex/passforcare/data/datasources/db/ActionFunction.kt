/*
 * Runs one of several callbacks through a single one-argument function, picked by the integer kind
 * given when the Action is built. The target and argument are fixed at construction, and the input
 * arrives on each call. Each branch casts these three values to the types it expects and forwards
 * them to a DAO, a view model or a Compose state holder, or it launches the login journey
 * activity. Any kind outside 0 to 6 falls through to the visit-start branch.
 */
package com.draremex.passforcare.data.datasources.db

import android.app.Activity
import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import com.draremex.passforcare.domain.usecases.account.CareworkerAccountDetails
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListViewModel
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksViewModel
import com.draremex.passsystem.ui.screens.account.compose.AccountMenuActions
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyActivity
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyStartingRoute
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel
import com.draremex.passsystem.ui.screens.task.TaskFilters
import com.draremex.passsystem.ui.screens.visit.VisitStartAction
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.screens.visit.VisitViewModel

import kotlin.coroutines.Continuation

import kotlinx.coroutines.flow.StateFlow

import app.domain.mfa.MfaIdentity

// One Function1 that runs one of several callbacks, chosen by [kind].
class Action(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Function1<Any?, Any?> {

    /**
     * Casts are not checked first, so a value of the wrong type for the chosen kind throws
     * ClassCastException. Branches that delegate return the callee's result unchanged, and the
     * others return Unit.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            // Here the input is the coroutine continuation, so this returns whatever
            // updateTaskSchedule returns when called with that continuation.
            0 -> {
                val taskDao = target as TaskDao_Impl
                return taskDao.updateTaskSchedule(argument as LinkedHashMap<String, Any?>, input as Continuation<Any?>)
            }
            1 -> {
                val viewModel = target as AdHocTaskListViewModel
                return viewModel.onTasksLoaded(argument as String, input as List<Nothing>)
            }
            // The request type is fixed when the Action is built, and the Result comes in as the
            // input.
            2 -> {
                val viewModel = target as OfflineCpmViewModel
                return viewModel.requestDmdResult(argument as OfflineCpmViewModel.DMDRequestType, input as Result)
            }
            3 -> {
                val viewModel = target as TasksViewModel
                return viewModel.onTasksLoaded(argument as TaskFilters, input as List<Nothing>)
            }
            // Builds an intent for LoginJourneyActivity from the chosen MFA identity and starts it
            // through the dialog's launcher, after tracking the event.
            4 -> {
                val mfaIdentity = input as MfaIdentity
                // Uses an empty display name when the flow holds no account details or the name is
                // null, so the DISPLAY_NAME extra is never null.
                val displayName = (argument as StateFlow<CareworkerAccountDetails?>).value?.displayName ?: ""
                val dialog = target as AccountMenuActions
                val identityMethod = mfaIdentity.identityMethod
                // For an identity whose method name is X, the tracked title is "MFA (X)".
                val title = "MFA (" + identityMethod.name + ")"
                dialog.tracker.track(title)
                val context: Activity = dialog.context
                val isVerified = mfaIdentity.isVerified
                val launcher = dialog.launcher
                // A verified identity opens the MfaUpdate route without its value, while an
                // unverified one opens MfaReview and also carries IDENTITY_VALUE.
                if (isVerified) {
                    val journeyType = MfaJourneyType.Verification
                    val intent = Intent(context, LoginJourneyActivity::class.java)
                    intent.putExtra("MFA_JOURNEY_TYPE", journeyType)
                    intent.putExtra("STARTING_ROUTE", LoginJourneyStartingRoute.MfaUpdate)
                    intent.putExtra("IDENTITY_METHOD", identityMethod)
                    intent.putExtra("DISPLAY_NAME", displayName)
                    launcher.launch(intent)
                } else {
                    val journeyType = MfaJourneyType.Verification
                    // A null identity value is sent as an empty string.
                    val identityValue = mfaIdentity.identityValue ?: ""
                    val intent = Intent(context, LoginJourneyActivity::class.java)
                    intent.putExtra("MFA_JOURNEY_TYPE", journeyType)
                    intent.putExtra("STARTING_ROUTE", LoginJourneyStartingRoute.MfaReview)
                    intent.putExtra("IDENTITY_METHOD", identityMethod)
                    intent.putExtra("IDENTITY_VALUE", identityValue)
                    intent.putExtra("DISPLAY_NAME", displayName)
                    launcher.launch(intent)
                }
                return Unit
            }
            // Each new input string updates the view model's code validity and is then stored in
            // the MutableState that holds the entered code.
            5 -> {
                val verifyViewModel = target as MfaVerifyCodeViewModel
                val newCode = input as String
                verifyViewModel.updateCodeValidity(newCode)
                (argument as MutableState<String>).value = newCode
                return Unit
            }
            // Sets the Boolean state to whether the string argument is non-empty. For example,
            // "abc" has length 3 and gives true, while a zero-length string gives false. The
            // registered pause/dispose handler does nothing, and its result is returned.
            6 -> {
                val effectScope = input as LifecycleResumePauseEffectScope
                val newState = (argument as String).length > 0
                (target as MutableState<Boolean>).value = newState
                return effectScope.onPauseOrDispose { }
            }
            else -> {
                // The visit starts only when the button state is StartVisit, using that state's
                // startingVisitDetails. Any other state does nothing and returns Unit.
                val visitUiModel = target as VisitUiModel
                val buttonState = visitUiModel.visitButtonState
                if (buttonState is VisitStartAction.StartVisit) {
                    val mediaPlayerContent = buttonState.startingVisitDetails
                    (argument as VisitViewModel).onStartVisitClicked(mediaPlayerContent)
                }
                return Unit
            }
        }
    }
}
