/*
 * Packs three different callbacks into one function object whose three untyped slots are cast
 * according to kind only when invoke runs, so a caller that passes the wrong types gets a
 * ClassCastException at call time.
 */
package com.draremex.passsystem.ui.screens.customer.summary.edit_summary

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import org.koin.core.parameter.parametersOf
import app.domain.mfa.CurrentUser

/**
 * Shared callback whose behaviour is selected by [kind]:
 * 0 compares two summaries, 1 builds Koin parameters, anything else cancels a visit.
 */
class SummaryActionHandler(
    val primary: Any?,
    val secondary: Any?,
    val target: Any?,
    val action: () -> Any?,
    val kind: Int
) : () -> Any {

    /**
     * Builds the cancel-visit variant: details goes to primary, logger to secondary, state to
     * target and kind is fixed at 2, so invoke takes the else branch.
     */
    constructor(
        action: () -> Any?,
        state: MutableState<*>,
        logger: UserJourneyLogger,
        details: String
    ) : this(details, logger, state, action, 2)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                // Ask for confirmation when the summary was changed, otherwise continue directly
                if ((primary as String?) != (secondary as String?)) {
                    (target as MutableState<Boolean>).value = true
                } else {
                    action()
                }
                return Unit
            }

            // Returns the Koin parameter holder in the order user, journey type, nav controller,
            // action, without calling the action.
            1 -> return parametersOf(
                primary as CurrentUser,
                secondary as MfaJourneyType,
                target as NavHostController,
                action
            )

            else -> {
                (secondary as UserJourneyLogger).sendAnalytics("Cancel Visit", primary as String)
                (target as MutableState<Boolean>).value = false
                action()
                return Unit
            }
        }
    }
}
