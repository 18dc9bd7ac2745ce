/*
 * Click handler that opens MfaActivity through the supplied result launcher for one MFA identity.
 * A verified identity starts at the Update route with its method and the care worker's display
 * name. An unverified one starts at the Review route and also passes its value. Both intents set
 * the journey type to Verification. The extras are read by plain key strings that the receiving
 * activity must match exactly.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.draremex.passsystem.ui.screens.mfa.compose.MfaActivity
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import com.draremex.passsystem.ui.screens.mfa.compose.MfaStartingRoute
import app.domain.mfa.MfaIdentity

internal class MfaOptionsOnClickLambda(
    private val identity: MfaIdentity,
    private val mfaActivityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val state: MyAccountAndSettingsViewModel.State
) : () -> Unit {

    override fun invoke() {
        if (identity.isVerified) {
            // Update identity - launch with Update starting route
            val intent =
                Intent(context, MfaActivity::class.java).apply {
                    putExtra("MFA_JOURNEY_TYPE", MfaJourneyType.Verification)
                    putExtra("STARTING_ROUTE", MfaStartingRoute.Update)
                    putExtra("IDENTITY_METHOD", identity.identityMethod)
                    putExtra("DISPLAY_NAME", state.careWorkerName)
                }
            mfaActivityLauncher.launch(intent)
        } else {
            // Not verified - launch with Review starting route
            val identityValue = identity.identityValue ?: ""
            val intent =
                Intent(context, MfaActivity::class.java).apply {
                    putExtra("MFA_JOURNEY_TYPE", MfaJourneyType.Verification)
                    putExtra("STARTING_ROUTE", MfaStartingRoute.Review)
                    putExtra("IDENTITY_METHOD", identity.identityMethod)
                    putExtra("IDENTITY_VALUE", identityValue)
                    putExtra("DISPLAY_NAME", state.careWorkerName)
                }
            mfaActivityLauncher.launch(intent)
        }
    }
}
