/*
 * Keeps the account and settings screen's data as one immutable State value, published through
 * LiveData. Each mutator copies currentState with new fields, stores it back and then posts it.
 * Observers therefore get a full snapshot after every change. Profile fields, MFA identities, the
 * PIN flag and biometrics are filled by separate calls. The two PIN use cases come lazily from
 * Koin, not the constructor.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase
import com.draremex.passforcare.domain.usecases.biometrics.UseCaseGetBiometricsState
import app.domain.mfa.CurrentUser
import app.domain.mfa.UserMfa
import com.draremex.passsystem.ui.screens.mfa.viewmodel.toUserMfa
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationResetUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MyAccountAndSettingsViewModel(
    val getCurrentUserUseCase: GetCurrentUserUseCase,
    val useCaseGetBiometricsState: UseCaseGetBiometricsState,
    val useCaseSetBiometricsPreferenceUseCase: SetBiometricsPreferenceUseCase,
) : ViewModel(), KoinComponent {

    val pinAuthenticationIsEnabled: PinAuthenticationIsEnabledUseCase by inject()
    val pinAuthenticationReset: PinAuthenticationResetUseCase by inject()

    /**
     * Last posted value; mutators copy from this rather than from mutableState.value, so it must
     * be reassigned before each post.
     */
    var currentState = State()

    val mutableState = MutableLiveData(currentState)

    /**
     * Same object as mutableState under another name, so holders of state can also write to it.
     */
    val state: MutableLiveData<State> = mutableState

    data class State(
        val careWorkerName: String = "",
        val careWorkerUsername: String = "",
        val careWorkerRole: String = "",
        val careWorkerImageUrl: String? = null,
        val careWorkerTempPhoto: String? = null,
        val token: String = "",
        val isPinEnabled: Boolean = false,
        val mfaIdentities: UserMfa? = null,
        val biometricsState: BiometricsState = BiometricsState.Unknown,
    )

    fun initialSetup(careWorkerName: String, careWorkerUsername: String, careWorkerRole: String, careWorkerImageUrl: String?, token: String) {
        currentState = currentState.copy(careWorkerName = careWorkerName, careWorkerUsername = careWorkerUsername,
            careWorkerRole = careWorkerRole, careWorkerImageUrl = careWorkerImageUrl, token = token)
        mutableState.value = currentState
    }

    suspend fun refreshMfaData() {
        // A result that is not a CurrentUser gives null, which clears any MFA identities set
        // earlier.
        currentState = currentState.copy(mfaIdentities = (getCurrentUserUseCase.get() as? CurrentUser)?.toUserMfa())
        // LiveData's value setter must run on the main thread, so this suspend function has to
        // resume there.
        mutableState.value = currentState
    }

    fun updatePinEnabled(b: Boolean) {
        currentState = currentState.copy(isPinEnabled = b)
        mutableState.value = currentState
    }

    // ----------------------
    //      Biometrics
    // ----------------------
    internal suspend fun initBiometricsSetting() {
        val biometricsState = useCaseGetBiometricsState.run()
        currentState = currentState.copy(biometricsState = biometricsState)
        mutableState.value = currentState
    }
    internal suspend fun setBiometricsEnabled(isEnabled: Boolean) {
        // The new state is posted before the preference is saved, so the UI already shows it even
        // if the save call below throws.
        currentState = currentState.copy(biometricsState =
        if (isEnabled) BiometricsState.Enabled else BiometricsState.Disabled
        )
        mutableState.value = currentState
        // Reads the username from the state just posted, falling back to an empty string when the
        // LiveData value is null.
        val username = state.value?.careWorkerUsername ?: ""
        useCaseSetBiometricsPreferenceUseCase.run(username, isEnabled)
    }

}
