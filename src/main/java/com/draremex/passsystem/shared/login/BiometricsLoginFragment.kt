/*
 * Runs biometric login: when its view is created, it loads the verification view model from
 * LocalStateHolder, sets up observers, effect collection and prompt callbacks, then shows the
 * prompt at once. Prompt outcomes and screen button taps become BiometricsVerificationEffect
 * values. The effect collector turns these into PIN or password navigation, a retry, or an account
 * login through CleanLoginViewModel. That login's outcome comes back through loginState and ends
 * in a dialog, the password-change activity or the listener. State written by instance() is read
 * later; if it is absent, the view model keeps its own values and PIN navigation gets empty
 * strings.
 */
package com.draremex.passsystem.shared.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog
import com.draremex.passsystem.clean.presentation.ui.changePassword.TemporallyPasswordActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.auth.ICommunicationLoginActivity
import com.draremex.passsystem.shared.auth.LoginViewModel
import com.draremex.passsystem.ui.screens.biometrics.BiometricsLocalState
import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationResultType
import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationEffect
import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationScreen
import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationViewModel
import com.draremex.passsystem.ui.state.LocalStateHolder
import com.draremex.passsystem.ui.state.UserAuthState
import com.draremex.passsystem.ui.utils.BiometricHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BiometricsLoginFragment : Fragment() {

    private val biometricsRequester: BiometricHelper by inject()
    /**
     * Set in onAttach only when the host context implements the listener interface. Otherwise it
     * stays null and Result states are dropped by the safe call.
     */
    var listener: CleanLoginFragment.CleanLoginFragmentListener? = null

    internal val cleanLoginViewModel: CleanLoginViewModel by viewModel()
    internal val biometricsVerificationViewModel: BiometricsVerificationViewModel by viewModel()

    private fun authenticateBiometrics() {
        biometricsRequester.showPrompt(requireContext())
    }

    private fun collectBiometricsVerificationViewModelEffects() {
        // The collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and restarts with the next onCreateView.
        viewLifecycleOwner.lifecycleScope.launch {
            biometricsVerificationViewModel.effects.collect { effect ->
                when (effect) {
                    BiometricsVerificationEffect.NAVIGATE_TO_ENTER_PIN -> switchToPinFragment()
                    BiometricsVerificationEffect.NAVIGATE_TO_LOGIN -> switchToLoginFragment()
                    BiometricsVerificationEffect.AUTHENTICATE -> authenticateBiometrics()
                    // The outcome of this login is not handled here; it arrives through
                    // loginState, which setupObservers observes.
                    BiometricsVerificationEffect.LOGIN_WITH_ACCOUNT -> cleanLoginViewModel.encryptedUserAccountLogin()
                }
            }
        }
    }

    private fun initBiometricsCallback() {
        // Four callbacks are passed in order. The first reports success, the second routes by PIN
        // availability, the third marks the result as Error in state, and the fourth ignores its
        // argument and calls onBiometricsError.
        BiometricHelper.initialize(
            biometricsRequester,
            this,
            {
                biometricsVerificationViewModel.onBiometricsSuccess()
            },
            {
                val viewModel = biometricsVerificationViewModel
                // The == true check treats null state or a null flag as false. For example, with
                // no stored state the user goes to the login screen rather than the PIN screen.
                if (viewModel.state.value?.isPinEnabled == true) {
                    viewModel.setEffect(BiometricsVerificationEffect.NAVIGATE_TO_ENTER_PIN)
                } else {
                    viewModel.setEffect(BiometricsVerificationEffect.NAVIGATE_TO_LOGIN)
                }
            },
            {
                biometricsVerificationViewModel.updateState { it.copy(result = BiometricsVerificationResultType.Error) }
            },
            { _ ->
                biometricsVerificationViewModel.onBiometricsError()
            }
        )
    }

    private fun initBiometricsVerificationViewModel() {
        // Copies only when instance() stored state. Otherwise the update is skipped and the view
        // model keeps its current values.
        LocalStateHolder.state.biometricsLocalState?.let { state ->
            biometricsVerificationViewModel.updateState {
                it.copy(
                    user = state.authState.displayName,
                    username = state.authState.username,
                    appVersion = state.authState.appVersion,
                    isPinEnabled = state.isPinEnabled
                )
            }
        }
    }

    private fun setupObservers() {
        cleanLoginViewModel.apply {
            // Both observers use the fragment itself as the lifecycle owner, not
            // viewLifecycleOwner.
            this.switchToLogin.safelyObserve(this@BiometricsLoginFragment) {
                switchToLoginFragment()
            }
            this.loginState.safelyObserve(this@BiometricsLoginFragment) {
                when (it) {
                    CleanLoginState.ConnectionError -> {

                        // The dialog goes into childFragmentManager and the fragment stays in
                        // place. This differs from LoginError, which also switches away.
                        MessageDialog.open(
                            childFragmentManager,
                            title = getString(R.string.biometric_toast_view_biometric_lock_title),
                            message = getString(R.string.biometric_toast_view_biometric_lock_msg),
                            buttonAcceptName = requireContext().getString(R.string.base_close)
                        )

                    }
                    is CleanLoginState.LoginError -> {
                        showLoginError(it)
                    }
                    is CleanLoginState.PasswordChangeRequired -> {
                        val intent = Intent(context, TemporallyPasswordActivity::class.java)
                        // The extra keys are plain string literals, so any reader of this intent
                        // must use the exact spellings "USERNAME" and "TOKEN".
                        intent.putExtra("USERNAME", it.username)
                        intent.putExtra("TOKEN", it.token)

                        startActivity(intent)
                    }
                    is CleanLoginState.Result -> {
                        listener?.onLoginResult(it.afterLoginFlow)
                    }
                    is CleanLoginState.SelectEnvironment -> {
                        // nothing
                    }
                }
            }
        }
    }

    private fun switchToLoginFragment() {
        (activity as ICommunicationLoginActivity).switchToLoginFragment()
    }

    private fun switchToPinFragment() {
        val activity = activity as ICommunicationLoginActivity
        // Missing local state gives empty strings for both values rather than blocking navigation.
        val username = LocalStateHolder.state.biometricsLocalState?.authState?.username ?: ""
        val displayName = LocalStateHolder.state.biometricsLocalState?.authState?.displayName ?: ""
        // The PIN login type carries the same username and display name that instance() stored.
        activity.switchToPinFragment(LoginViewModel.LoginType.Pin(username,displayName))

    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result, whatever its request or result code, sends the user back to the
        // login fragment.
        switchToLoginFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CleanLoginFragment.CleanLoginFragmentListener) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Observers, state seeding, effect collection and callbacks are all set up before the
        // prompt is shown at the end. Doing this first means the first prompt outcome already has
        // handlers and a filled view model.
        setupObservers()
        initBiometricsVerificationViewModel()
        collectBiometricsVerificationViewModelEffects()
        initBiometricsCallback()

        authenticateBiometrics()

        return ComposeView(requireContext()).apply {
            setContent {
                // The state can be null before the view model publishes a value, and the screen
                // receives it as is.
                val state by biometricsVerificationViewModel.state.observeAsState()

                // The buttons only emit effects, and the collector performs the navigation. Switch
                // user and Enter password both lead to NAVIGATE_TO_LOGIN.
                BiometricsVerificationScreen(
                    state = state,
                    onSwitchUserClicked = {
                        biometricsVerificationViewModel.setEffect(BiometricsVerificationEffect.NAVIGATE_TO_LOGIN)
                    },
                    onEnterPinClicked = {
                        biometricsVerificationViewModel.setEffect(BiometricsVerificationEffect.NAVIGATE_TO_ENTER_PIN)
                    },
                    onTryAgainClicked = {
                        biometricsVerificationViewModel.setEffect(BiometricsVerificationEffect.AUTHENTICATE)
                    },
                    onEnterPasswordClicked = {
                        biometricsVerificationViewModel.setEffect(BiometricsVerificationEffect.NAVIGATE_TO_LOGIN)
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The network callback is registered only when a context is present.
        context?.let(cleanLoginViewModel::registerNetworkCallback)
    }

    fun showLoginError(cleanLoginError: CleanLoginState.LoginError?) {
        @StringRes val errorMessageId = cleanLoginError?.messageResId ?: 0
        // A custom message takes precedence. For example, if customMessage is "Locked", that text
        // is shown and messageResId is ignored; otherwise the resource string is loaded.
        val errorMsg = cleanLoginError?.customMessage ?: requireContext().getString(errorMessageId)
        AppLogger.e(BiometricsLoginFragment::class.java,"login failed with error: $errorMsg")
        // The error dialog is opened in the parent manager before the switch to the login fragment.
        MessageDialog
            .open(
                parentFragmentManager,
                title = requireContext().getString(R.string.biometric_toast_view_login_failed),
                message = errorMsg,
                buttonAcceptName = requireContext().getString(R.string.biometric_info_dialog_informations_button_ok)
            )
        // The dialog is already in the parent manager, so it stays visible after this fragment is
        // replaced.
        switchToLoginFragment()
    }

    companion object {
        fun instance(
            username: String,
            displayName: String,
            appVersion: String,
            isPinEnabled: Boolean
        ): BiometricsLoginFragment {
            // State goes into the shared LocalStateHolder, not the fragment's arguments. Each call
            // overwrites the data that earlier instances read.
            LocalStateHolder.state.biometricsLocalState =
                BiometricsLocalState(
                    authState = UserAuthState(
                        displayName = displayName,
                        username = username,
                        appVersion = appVersion,
                        reEnableBiometrics = false
                    ),
                    isPinEnabled = isPinEnabled
                )

            // The returned fragment has no arguments. All of its startup data comes from the
            // holder written above.
            return BiometricsLoginFragment()
        }
    }

}
