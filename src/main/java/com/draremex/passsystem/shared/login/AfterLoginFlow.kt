package com.draremex.passsystem.shared.login

import com.draremex.passforcare.domain.datasource.MfaState
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult

/**
 * What LoginActivity does after a successful log-in: V2 carries what decides the next screen
 * (MFA, office selection, update dialogs, then post-authentication); a V1 account is refused.
 */
sealed class AfterLoginFlow {
    data class V2(
        val isOnline: Boolean,
        val appUpdate: EntitySettings.EntityAppUpdate?,
        val osUpdate: EntitySettings.EntityOSUpdate?,
        val mfaState: MfaState,
        val displayName: String?,
        val authenticationResult: PreAuthenticationResult?,
    ) : AfterLoginFlow()

    object NoV1Support : AfterLoginFlow()
}
