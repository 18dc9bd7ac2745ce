/*
 * Groups several small callbacks into one function object made of three untyped slots and an
 * integer token. Invoke picks its behaviour from the token and casts the slots to the types that
 * branch needs. Tokens 0 and 2 return Koin parameter holders for building view models, while token
 * 1, token 3 and any other value perform side effects and return Unit. If a slot holds the wrong
 * type, that branch throws a ClassCastException.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.domain.mfa.CurrentUser
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.utils.EventThrottler
import org.koin.core.parameter.parametersOf
import app.information.SelectedItem

class MfaReviewCallbacks(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val token: Int,
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // The token selects which of the grouped callbacks runs.
        return when (token) {
            0 -> {
                // Token 0 expects the user in first, the navigation controller in second and the
                // back stack entry in third. It reads the identity method and value from the
                // entry, giving the same parameter order that MfaReviewDetailsComposable passes.
                val entry = third as NavBackStackEntry
                val method = entry.toIdentityMethod()
                val value = entry.getValueArgument()
                parametersOf(
                    first as CurrentUser?,
                    second as NavHostController?,
                    method,
                    value,
                )
            }

            1 -> {
                val visit = first as VisitUiModel
                val bookingSource: String?
                val bookingSourceId: String?
                if (visit.hasBookingSource()) {
                    bookingSource = visit.bookingSource
                    bookingSourceId = visit.bookingSourceId
                } else {
                    bookingSource = null
                    bookingSourceId = null
                }
                val activity = second as Activity
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("mainActivityCustomerBidIntentKey", third as String?)
                if (bookingSource != null) {
                    intent.putExtra("mainActivityBookingSourceIntentKey", bookingSource)
                }
                if (bookingSourceId != null) {
                    intent.putExtra("mainActivityBookingSourceIdIntentKey", bookingSourceId)
                }
                // CLEAR_TOP removes any activities above an existing MainActivity in the task
                // instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                Unit
            }

            2 -> {
                parametersOf(
                    first as String?,
                    second as String?,
                    third as String?,
                )
            }

            3 -> {
                val journeyLogger = first as UserJourneyLogger
                journeyLogger.logSelectionAndDismiss(
                    "Visit timing warning",
                    "Visit timing warning acknowledged",
                )
                // The flag is reset before the callback in third runs, so the warning is already
                // marked closed when that callback executes.
                val journey = second as MutableState<Boolean>
                journey.value = false
                val busy = third as () -> Unit
                busy()
                Unit
            }

            else -> {
                val item = third as SelectedItem?
                val onSelected = second as ((SelectedItem) -> Unit)?
                val action = { onSelected!!.invoke(item as SelectedItem) }
                val callbackThrottler = first as EventThrottler
                callbackThrottler.run { action() }
                Unit
            }
        }
    }
}
