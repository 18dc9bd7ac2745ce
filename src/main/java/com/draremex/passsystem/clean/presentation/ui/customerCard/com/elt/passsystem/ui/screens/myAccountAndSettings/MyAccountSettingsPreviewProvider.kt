/*
 * Supplies Compose preview parameters for the account and settings screen by deriving every state
 * from one base State. The values getter copies that base once per PIN setting, true then false.
 * Each copy's setting drives both the verified flag of every MFA identity and the authenticator's
 * Enabled or Disabled text. UserMfa is imported under the alias MfaIdentities, so each
 * MfaIdentities call here builds a UserMfa.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings

import app.domain.mfa.MfaIdentity
import app.domain.mfa.UserMfa as MfaIdentities
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.ui.screens.myAccountAndSettings.MyAccountAndSettingsViewModel

class MyAccountSettingsPreviewProvider : PreviewParameterProvider<MyAccountAndSettingsViewModel.State> {
    private val identity = MfaIdentity(IdentityMethod.Email, "email@someemail.com", true)
    private val identities = MfaIdentities(
        listOf(identity, MfaIdentity(IdentityMethod.Mobile, "07712345678", true)),
        true,
        true
    )

    /**
     * Base state with an empty identity list and enrolled biometrics; every preview value replaces
     * mfaIdentities, so the empty list itself never reaches a preview.
     */
    private val state = MyAccountAndSettingsViewModel.State(
        careWorkerName = "Jordan Sample",
        careWorkerRole = "Care Manager",
        careWorkerImageUrl = "https://photos.example:443/assets/photos/sample",
        mfaIdentities = MfaIdentities(
            emptyList(),
            true,
            true
        ),
        biometricsState = BiometricsState.Enrolled
    )
    override val values: Sequence<MyAccountAndSettingsViewModel.State>
        get() {
            // The flatMap over true and false yields exactly two states. When hasPin is true, the
            // email, mobile and authenticator identities are all verified and the authenticator
            // reads Enabled. When it is false, all three are unverified and it reads Disabled. The
            // list is rebuilt on every read of values.
            return listOf(true, false).flatMap { hasPin ->
                listOf(
                    state.copy(
                        isPinEnabled = hasPin,
                        mfaIdentities = MfaIdentities(
                            listOf(
                                MfaIdentity(IdentityMethod.Email, "email@someemail.com", hasPin),
                                MfaIdentity(IdentityMethod.Mobile, "07712345678", hasPin),
                                MfaIdentity(
                                    IdentityMethod.Authenticator,
                                    if (hasPin) "Enabled" else "Disabled",
                                    hasPin
                                )
                            ),
                            true,
                            true
                        ),
                        biometricsState = BiometricsState.Enrolled
                    )
                )
            }.asSequence()
        }
}
