/*
 * Serves as the journey toolbar's back action. It pops the back stack, and finishes the host
 * activity when nothing was left to pop, or when a pop succeeded on a VerifyOtp journey that holds
 * exactly one identity. The context must be an Activity, or the cast throws.
 */
package com.draremex.passsystem.ui.screens.login.compose

import android.app.Activity
import android.content.Context
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import app.domain.mfa.MfaIdentity

internal class LoginJourneyBackHandler(
    private val navController: NavHostController,
    private val navArguments: List<MfaIdentity>,
    private val journeyType: MfaJourneyType,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Leave the activity when there is nothing left to pop
        if (navController.popBackStack()) {
            if (navArguments.size == 1) {
                if (journeyType == MfaJourneyType.VerifyOtp) {
                    (context as Activity).finish()
                }
            }
        } else {
            (context as Activity).finish()
        }
    }
}
