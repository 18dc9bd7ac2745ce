/*
 * Runs one of several actions, chosen by the integer kind, as a single function object. The target
 * and argument are cast to the types that kind expects. A kind paired with the wrong types fails
 * with a ClassCastException when invoked. Most kinds call a callback or navigate, but kind 4
 * returns a Koin parameter holder instead. Any kind outside 0–9 falls through to toggling two
 * boolean states.
 */
package com.draremex.passsystem.clean.presentation.ui.barCodeScanner

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.careworker.CareWorkerListItem
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitCallbacks
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.draremex.passsystem.ui.screens.task.list.TaskAttempt
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import app.domain.mfa.MfaIdentity
import com.draremex.passsystem.ui.navigation.TaskNavigationRoute
import org.koin.core.parameter.parametersOf

class ActionDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Dismissing with state loss allowed lets the dialog close even after its host has
            // saved state. The nullable Int result is sent after that.
            0 -> (target as BarCodeMessageDialog).run {
                dismissAllowingStateLoss()
                sendActivityResult(argument as Int?)
            }

            1 -> {
                (target as ((MfaIdentity) -> Any?)).invoke(argument as MfaIdentity)
                // Returns Unit instead of whatever the callback yields.
                Unit
            }
            // The callback gets only the entry's bid string, not the entry itself.
            2 -> (target as ((String) -> Unit)).invoke(
                (argument as CareWorkerListItem.CareWorkerEntry).bid,
            )
            3 -> (target as ((Condition) -> Unit)).invoke(argument as Condition)
            // Nothing runs for this kind; the parameters are the result. A null target becomes "",
            // and a null VisitDetails gives null for both booking fields.
            4 -> parametersOf(
                target as String? ?: "",
                (argument as VisitDetails?)?.bookingSource,
                (argument as VisitDetails?)?.bookingSourceId,
            )
            5 -> {
                (target as UserJourneyLogger).logSelection("CompletionButton")
                // The route is always built with null and -1.
                val dest = TaskNavigationRoute.Completion(null, -1).createRoute()
                (argument as NavHostController).navigate(dest)
            }
            6 -> {
                val taskAttempt = target as TaskAttempt
                val taskModelId = taskAttempt.task.id
                val taskModel = taskAttempt.task.schema

                // If either the id or the schema is null, the callback is skipped, and the result
                // is Unit either way.
                if (taskModelId != null && taskModel != null) {
                    (argument as ((String, TaskType) -> Unit))
                        .invoke(taskModelId, taskModel)
                }
                Unit
            }
            7 -> {
                (target as MutableState<Boolean>).value = false
                (argument as (() -> Unit)).invoke()
            }
            8 -> (target as ((InformationState<TaskDetails, TaskStateModel>) -> Unit)).invoke(argument as InformationState<TaskDetails, TaskStateModel>)
            // A null target is skipped by the safe call, but onClose still runs.
            9 -> {
                (target as ((Boolean) -> Unit)?)?.invoke(false)
                (argument as FocusedVisitCallbacks).onClose()
                Unit
            }
            else -> {
                (target as MutableState<Boolean>).value = false
                (argument as MutableState<Boolean>).value = true
            }
        }
    }
}
