package com.draremex.passsystem.ui.screens.myAccountAndSettings

import androidx.activity.result.ActivityResult

internal class MfaOptionsLauncherResultLambda(private val onRefreshMfaData: () -> Unit) :
    (ActivityResult) -> Unit {

    /**
     * Result code and data are ignored; cancelled flows refresh too.
     */
    override fun invoke(result: ActivityResult) {
        // Refresh MFA data when returning from MFA flow
        onRefreshMfaData()
    }
}
