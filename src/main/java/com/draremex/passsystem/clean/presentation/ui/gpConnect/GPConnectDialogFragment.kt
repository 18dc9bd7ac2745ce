/*
 * Gates a step behind password, PIN or biometric authentication, driven by the authentication
 * states that GPConnectDialogViewModel emits. Each state reaches setGPConnectState, which switches
 * between the view-based password form inside shadowFrame and Compose content in composeView for
 * the biometric and PIN screens. On success the dialog closes and reports
 * ACTION_PERMISSION_GRANTED under request code ID to the host activity, if that activity
 * implements GPConnectResultCallback. The companion's onActivityResult then opens
 * GPConnectActivity with the customer bid or reopens the dialog. The form's visible state is saved
 * as Gson JSON and restored in onViewCreated before the observers are attached.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.ui.accessibility.BiometricsNotRecognisedDialog
import app.ui.accessibility.show
import app.ui.accessibility.BiometricsSuccessDialog
import app.ui.binding.FormWithShadowBinding
import app.ui.pin.GpConnectEnterPinWidget
import app.ui.pin.GpConnectIncorrectPinWidget
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseDialogFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.AbstractTextWatcher
import com.draremex.passsystem.clean.presentation.utils.hideKeyboard
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.ui.utils.BiometricHelper
import com.google.gson.Gson
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class GPConnectDialogFragment : BaseDialogFragment() {

    private var _binding: FormWithShadowBinding? = null
    /**
     * Valid only between createView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val gson: Gson by inject()

    /**
     * These read the nullable field directly, so they return null once the view is gone instead of
     * throwing like binding.
     */
    override val background: View? get() = _binding?.frameContainer
    override val dialogCard: View? get() = _binding?.shadowFrame

    private val biometricsRequester: BiometricHelper by inject()
    private val viewModel: GPConnectDialogViewModel by viewModel()

    /**
     * Cached from the view model's userDisplayName LiveData and used for the password screen
     * title; it stays empty until the first emission.
     */
    internal var userDisplayName: String = ""

    /**
     * Forwards every edit to the view model, which replies with ValidationPolicy.OK or Rejected to
     * enable or disable the submit button.
     */
    private val inputWatcher = AbstractTextWatcher(::handleInput)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FormWithShadowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // screenType is derived from the password layout: VISIBLE gives PASSWORD, while GONE or
        // INVISIBLE gives CONSENT.
        val savedState = State(
            textNotificationVisibility = binding.subtitleText.visibility,
            psw = binding.inputEditText.text?.toString() ?: "",
            continueEnabled = binding.submitButton.isEnabled,
            pswLayoutVisibility = binding.passwordLayout.visibility,
            body1Txt = binding.titleText.text?.toString() ?: "",
            screenType = if (binding.passwordLayout.visibility == View.VISIBLE) {
                State.ScreenType.PASSWORD
            } else {
                State.ScreenType.CONSENT
            },
        )
        // Read back under the same key in onViewCreated and turned into a State with Gson.
        outState.putString(STATE, gson.toJson(savedState))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not close the dialog, so only the explicit dismiss
        // callbacks and closeWithActionCode end it.
        isCancelable = false

        // restore state
        val state = savedInstanceState?.getString(STATE)?.let {
            gson.fromJson(it, State::class.java)
        }

        if (state != null) fromSavedInstance(state) else setupDefault()

        // Runs after the restored or default layout is in place, so any state delivered by the
        // view model is applied on top of it.
        setupObserver()
    }

    /**
     * Listeners are not part of the saved JSON, so they are attached again here according to the
     * saved screen type.
     */
    internal fun fromSavedInstance(state: State) {
        binding.passwordLayout.visibility = state.pswLayoutVisibility
        binding.inputEditText.setText(state.psw)
        binding.submitButton.isEnabled = state.continueEnabled
        binding.titleText.text = state.body1Txt
        binding.subtitleText.visibility = state.textNotificationVisibility
        if (state.screenType == State.ScreenType.PASSWORD) {
            // Removing before adding keeps exactly one watcher on the field, even if the watcher
            // is already attached.
            binding.inputEditText.removeTextChangedListener(inputWatcher)
            binding.inputEditText.addTextChangedListener(inputWatcher)
            binding.submitButton.setOnClickListener {
                val password = binding.inputEditText.editableText.toString()
                viewModel.onPswContinueClicked(password)
            }
        } else {
            binding.submitButton.setOnClickListener { viewModel.initViewModel() }
        }
        binding.messageText.setOnClickListener { dismiss() }
    }

    /**
     * Sets up the first screen: the password field and the notice are hidden, and submit starts
     * the view model's flow through initViewModel.
     */
    private fun setupDefault() {
        binding.passwordLayout.isGone = true
        binding.subtitleText.isGone = true
        binding.submitButton.isEnabled = true
        binding.submitButton.setOnClickListener { viewModel.initViewModel() }
        binding.messageText.setOnClickListener { dismiss() }
    }

    private fun setupObserver() {
        viewModel.userDisplayName.safelyObserve(this) {
            this.userDisplayName = it
        }

        viewModel.authenticationState.safelyObserve(this) { state ->
            setGPConnectState(state)
        }
    }

    private fun handleInput(sequence: CharSequence?) {
        viewModel.onPasswordChanged(sequence.toString())
    }

    /**
     * The body takes the view model's current display name value, not the cached field, and falls
     * back to an empty string.
     */
    private fun showBiometricsRequiredUi() {
        initBiometricsAndPinContainer {
            show(
                title = stringResource(R.string.title_authentication),
                body = stringResource(R.string.plate_enter_biometrics, viewModel.userDisplayName.value ?: ""),
                buttonText = stringResource(R.string.cancel).uppercase(Locale.ROOT),
                onCancelClicked = { dismiss() }
            )
        }
    }

    private fun showBiometricsNotRecognizedUi() {
        initBiometricsAndPinContainer {
            // The PIN option is offered only when the current pinState reports pinEnabled. "Try
            // again" reuses the callbacks registered in initBiometricAuthentication.
            BiometricsNotRecognisedDialog(
                showEnterPin = viewModel.pinState.value?.pinEnabled == true,
                message = stringResource(R.string.title_authentication),
                onTryAgainClicked = { biometricsRequester.showPrompt(requireContext()) },
                onEnterPinClicked = { viewModel.onEnterPinClicked() },
                onEnterPasswordClicked = { viewModel.onEnterPasswordClicked() },
                onCancelClicked = { dismiss() },
            )
        }
    }

    private fun showPinRequiredUi() {
        initBiometricsAndPinContainer {
            // observeAsState recomposes the widget on every PIN change, and nothing is drawn while
            // pinState has no value.
            viewModel.pinState.observeAsState().value?.let { state ->
                GpConnectEnterPinWidget(
                    state.pin,
                    viewModel.userDisplayName.value ?: "",
                    { key -> viewModel.keyPressed(key) },
                    { viewModel.keyBackPressed() },
                    { dismiss() },
                )
            }
        }
    }

    /**
     * Builds its own Compose host rather than calling initBiometricsAndPinContainer, with the same
     * result. Its keypad offers a fallback to the password instead of a retry.
     */
    private fun setPinNotRecognizedUi() {
        binding.shadowFrame.isVisible = false
        binding.composeView.isVisible = true
        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                viewModel.pinState.observeAsState().value?.let { state ->
                    GpConnectIncorrectPinWidget(
                        state.pin,
                        { key -> viewModel.keyPressed(key) },
                        { viewModel.keyBackPressed() },
                        { viewModel.onEnterPasswordClicked() },
                        { dismiss() }
                    )
                }
            }
        }
    }

    private fun showBiometricsSuccessUi() {
        initBiometricsAndPinContainer {
            BiometricsSuccessDialog(
                continueLabel = stringResource(R.string.btn_continue).uppercase(Locale.ROOT),
                title = stringResource(R.string.title_authentication),
                onContinueSessionClicked = { closeWithActionCode(ACTION_PERMISSION_GRANTED) },
                onCancelClicked = { dismiss() },
            )
        }
    }

    /**
     * Switches from Compose back to the view form. Submit stays disabled until the view model
     * sends ValidationPolicy.OK.
     */
    private fun showPasswordRequiredUi() {
        binding.composeView.isGone = true
        binding.shadowFrame.isVisible = true
        binding.inputEditText.removeTextChangedListener(inputWatcher)
        binding.inputEditText.addTextChangedListener(inputWatcher)
        binding.titleText.text = getString(R.string.plate_enter_password, userDisplayName)
        binding.submitButton.isEnabled = false
        binding.passwordLayout.isVisible = true
        // INVISIBLE keeps the space for the rejection notice that PasswordMatchResult.Rejected
        // later reveals, so the layout does not jump.
        binding.subtitleText.isInvisible = true
        binding.submitButton.setOnClickListener {
            val password = binding.inputEditText.editableText.toString()
            viewModel.onPswContinueClicked(password)
        }
    }

    /**
     * Shared host for the Compose screens: it hides the form, shows composeView and replaces its
     * content. The composition is disposed when the view's lifecycle is destroyed.
     */
    private fun initBiometricsAndPinContainer(
        contentContainer: @Composable () -> Unit
    ) {
        binding.shadowFrame.isGone = true
        binding.composeView.isVisible = true
        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                contentContainer()
            }
        }
    }

    /**
     * Maps each biometric outcome to a view model event. It runs on every BiometricsRequired, so
     * the callbacks are registered again each time before the prompt is shown.
     */
    private fun initBiometricAuthentication() {
        BiometricHelper.initialize(
            biometricsRequester,
            this,
            { viewModel.onBiometricsSuccess() },
            { viewModel.onBiometricsExceededAttempts() },
            { viewModel.onBiometricsAttemptFailed() },
            null,
            { viewModel.onBiometricsCancelClicked() }
        )
        biometricsRequester.showPrompt(requireContext())
    }

    @VisibleForTesting
    internal fun setGPConnectState(state: GPConnectDialogAuthenticationState) {
        // The when covers every listed state. Idle leaves the UI as it is, and a rejected password
        // only reveals the notice, which ValidationPolicy.OK hides again.
        when (state) {
            is GPConnectDialogAuthenticationState.Idle -> Unit
            is GPConnectDialogAuthenticationState.PasswordMatchResult.OK,
            GPConnectDialogAuthenticationState.PinSuccess -> closeWithActionCode(ACTION_PERMISSION_GRANTED)
            is GPConnectDialogAuthenticationState.PasswordMatchResult.Rejected -> {
                binding.subtitleText.isVisible = true
            }
            is GPConnectDialogAuthenticationState.PasswordRequired -> { showPasswordRequiredUi() }
            is GPConnectDialogAuthenticationState.PinNotRecognized -> { setPinNotRecognizedUi() }
            is GPConnectDialogAuthenticationState.PinRequired -> { showPinRequiredUi() }
            is GPConnectDialogAuthenticationState.ValidationPolicy.OK -> {
                binding.submitButton.isEnabled = true
                binding.subtitleText.isInvisible = true
            }
            is GPConnectDialogAuthenticationState.ValidationPolicy.Rejected -> { binding.submitButton.isEnabled = false }
            is GPConnectDialogAuthenticationState.BiometricsRequired -> {
                showBiometricsRequiredUi()
                // The Compose screen is set first, so it sits behind the system prompt and stays
                // shown after the prompt is cancelled.
                initBiometricAuthentication()
            }
            is GPConnectDialogAuthenticationState.BiometricsSuccess -> { showBiometricsSuccessUi() }
            is GPConnectDialogAuthenticationState.BiometricsNotRecognized -> { showBiometricsNotRecognizedUi() }
        }
    }

    /**
     * The Int fields hold View visibility constants, and screenType holds a ScreenType constant.
     * Gson uses the property names as JSON keys, so renaming a field stops saved JSON from mapping
     * back onto it.
     */
    data class State(
        val textNotificationVisibility: Int,
        val psw: String,
        val continueEnabled: Boolean,
        val pswLayoutVisibility: Int,
        val body1Txt: String,
        val screenType: Int
    ) {
        object ScreenType {
            const val CONSENT = 0
            const val PASSWORD = 1
        }
    }

    /**
     * Hides the keyboard, then closes the dialog. The result, with null data, is delivered only if
     * the host activity implements GPConnectResultCallback; otherwise nothing is reported.
     */
    private fun closeWithActionCode(resultCode: Int) {
        hideKeyboard()
        close(onClose = {
            (activity as? GPConnectResultCallback)?.onActivityResult(
                ID,
                resultCode,
                null
            )
        })
    }

    companion object {
        const val STATE = "state"

        const val ACTION_OPEN_DIALOG = 65242
        const val ACTION_PERMISSION_GRANTED = 65241
        const val ID = 667242
        const val USER_DISPLAY_NAME = "CUSTOMER_DISPLAY"

        /**
         * Returns the new fragment, or null when the manager is null or a fragment tagged TAG is
         * already found. This keeps the dialog from being shown twice.
         */
        fun open(fragmentManager: FragmentManager?): GPConnectDialogFragment? {
            var dialogFragment: GPConnectDialogFragment? = null
            fragmentManager?.let { manager ->
                if (manager.findFragmentByTag(TAG) == null) {
                    val newFragment = GPConnectDialogFragment()
                    newFragment.show(
                        manager,
                        TAG
                    )
                    dialogFragment = newFragment
                }
            }
            return dialogFragment
        }

        /**
         * Handles only request code ID. For example, requestCode 667242 with resultCode 65241
         * opens GPConnectActivity, 65242 reopens the dialog, and any other result code is ignored.
         */
        fun onActivityResult(
            activity: BaseActivity,
            customerBid: String?,
            requestCode: Int,
            resultCode: Int
        ) {
            // Without a customer bid neither branch can act, so the result is only logged and
            // dropped.
            if (customerBid == null) {
                AppLogger.e(TAG, "customer bid was null: $customerBid")
                return
            }
            if (requestCode == ID) {
                when(resultCode) {
                    ACTION_PERMISSION_GRANTED -> {
                        activity.navigateTo(
                            GPConnectActivity::class.java
                        ) {
                            // The bid is passed under the literal key "CUSTOMER_BID_KEY".
                            putExtra("CUSTOMER_BID_KEY", customerBid)
                        }
                    }
                    ACTION_OPEN_DIALOG -> {
                        open(activity.supportFragmentManager)
                    }
                }
            }
        }

        /**
         * Serves as both the fragment manager tag that open checks and the log tag.
         */
        internal const val TAG = "GPConnectDialogFragment"
    }
}
