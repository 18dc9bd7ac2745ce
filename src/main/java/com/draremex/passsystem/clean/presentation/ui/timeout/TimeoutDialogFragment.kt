/*
 * Runs a non-cancellable dialog where a timed-out user signs back in with a password, a PIN keypad
 * or biometrics, or is sent to the login screen. createView binds the inflated layout's views by
 * hand. onViewCreated wires input to the view model, then observes three streams: validation
 * state, session-timeout state and authentication method. Each authentication state switches which
 * Compose hosts, password field and card frame are visible. Terminal states close the dialog and
 * pass an action code to a hosting BaseSessionTimeoutActivity through onActivityResult. The
 * binding lives only from createView to onDestroyView.
 */
package com.draremex.passsystem.clean.presentation.ui.timeout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.theme.AppTheme
import app.ui.accessibility.BiometricsNotRecognisedDialog
import app.ui.accessibility.BiometricsSuccessDialog
import app.ui.accessibility.show
import app.ui.binding.TextInputBinding
import app.ui.pin.PinEditor
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseDialogFragment
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.AbstractTextWatcher
import com.draremex.passsystem.clean.presentation.ui.timeout.model.SessionTimeoutState
import com.draremex.passsystem.clean.presentation.utils.hideKeyboard
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.PassTextInputEditText
import com.draremex.passsystem.clean.presentation.widget.RoundedFrameWithShadow
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.utils.BiometricHelper
import com.draremex.passsystem.ui.widgets.KeyboardPin
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TimeoutDialogFragment : BaseDialogFragment() {

    /**
     * Backing field for the binding; null before createView succeeds and again after
     * onDestroyView.
     */
    private var _binding: TextInputBinding? = null

    private val viewModel: TimeoutDialogViewModel by viewModel()
    private val biometricsRequester: BiometricHelper by inject()
    private val logger: Logger by inject()

    /**
     * Any use outside the createView to onDestroyView window throws, so only view-lifecycle code
     * should read it.
     */
    private val binding get() = _binding!!

    /**
     * Reads the nullable field so the base class can query the card without throwing once the view
     * is gone.
     */
    override val dialogCard: View? get() = _binding?.shadowFrame

    override val background: View? get() = _binding?.contentFrame

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.text_input, container, false)
        val rootLayout = rootView as FrameLayout
        // Each required child is looked up in turn; the id of the first missing one is reported below
        var id = R.id.compose_view
        // On success the block returns from createView itself; any missing view jumps out with
        // return@run, leaving id at the failed lookup. For example, if shadow_frame is absent, id
        // holds R.id.shadow_frame and the exception names that resource.
        run {
            val composeView = ViewBindings.findChildViewById<ComposeView>(rootView, id) ?: return@run
            id = R.id.title_text
            val titleText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.submit_button
            val submitButton = ViewBindings.findChildViewById<MaterialButton>(rootView, id) ?: return@run
            id = R.id.shadow_frame
            val shadowFrame = ViewBindings.findChildViewById<RoundedFrameWithShadow>(rootView, id) ?: return@run
            id = R.id.input_layout
            val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(rootView, id) ?: return@run
            id = R.id.input_label
            // input_label is only checked for presence; it is not passed into the binding.
            ViewBindings.findChildViewById<MaterialTextView>(rootView, id) ?: return@run
            id = R.id.compose_view_top
            val composeViewTop = ViewBindings.findChildViewById<ComposeView>(rootView, id) ?: return@run
            id = R.id.compose_view_bottom
            val composeViewBottom = ViewBindings.findChildViewById<ComposeView>(rootView, id) ?: return@run
            id = R.id.message_text
            val messageText = ViewBindings.findChildViewById<MaterialTextView>(rootView, id) ?: return@run
            id = R.id.text_view_notifications
            val textViewNotifications = ViewBindings.findChildViewById<MaterialTextView>(rootView, id) ?: return@run
            id = R.id.input_field
            val inputField = ViewBindings.findChildViewById<PassTextInputEditText>(rootView, id) ?: return@run
            // Arguments are positional, so their order must match the binding's constructor; the
            // root FrameLayout fills the first two slots.
            _binding = TextInputBinding(
                rootLayout,
                rootLayout,
                composeView,
                titleText,
                submitButton,
                shadowFrame,
                inputLayout,
                composeViewTop,
                composeViewBottom,
                messageText,
                textViewNotifications,
                inputField
            )
            logger.d(TAG, "createView")
            return binding.root
        }
        // Reached only when a lookup failed, since the success path has already returned.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.d(TAG, "onViewCreated")
        // Listeners and Compose content are set up before observing, so the first emissions can
        // override the default visibility set in setupViews.
        setupViews()
        setupObserver()
    }

    override fun onDestroyView() {
        // Cleared before super so nothing touches views that are being torn down; the view model
        // is then told the dialog is no longer visible.
        _binding = null
        viewModel.setRepositoryTimeoutDialogVisible(false)
        super.onDestroyView()
    }

    /**
     * The keyboard is hidden before closing. The result reaches the activity only inside close's
     * callback, with ID as the request code. If the host is not a BaseSessionTimeoutActivity, no
     * result is delivered.
     */
    private fun closeWithActionCode(code: Int) {
        hideKeyboard()
        close {
            (activity as? BaseSessionTimeoutActivity)?.onActivityResult(
                ID,
                code,
                null
            )
        }
    }

    /**
     * Maps each authentication method to its UI; only BIOMETRICS_REQUIRED both shows a dialog and
     * starts the system biometric prompt.
     */
    private fun setAuthenticationUi(authenticationState: AuthenticationState) {
        when (authenticationState) {
            AuthenticationState.BIOMETRICS_REQUIRED -> {
                showBiometricsRequiredDialog()
                initBiometricAuthentication()
            }
            AuthenticationState.BIOMETRICS_NOT_RECOGNISED -> {
                showBiometricsNotRecognisedDialog()
            }
            AuthenticationState.BIOMETRICS_SUCCESSFUL -> {
                showBiometricsSuccessDialog()
            }
            AuthenticationState.PIN -> {
                setPinUi()
            }
            AuthenticationState.PASSWORD -> {
                setPasswordUi()
            }

        }
    }

    internal fun setSessionState(state: SessionTimeoutState) {
        // Every validation state first hides the Compose dialog host, so any biometric dialog on
        // screen gives way to the card.
        binding.composeView.visibility = View.GONE
        when (state) {
            // Clears the error text and error background and re-enables submit, undoing what the
            // failure branches set.
            SessionTimeoutState.ValidationOk -> {
                binding.shadowFrame.visibility = View.VISIBLE
                binding.textViewNotifications.visibility = View.GONE
                binding.submitButton.isEnabled = true
                binding.inputLayout.error = null
                binding.inputLayout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.form_field_background,
                    null
                )
            }
            // Shows the policy message and disables submit; it stays disabled until a later state
            // re-enables it.
            SessionTimeoutState.ValidationFailedPolicy -> {
                binding.shadowFrame.visibility = View.VISIBLE
                binding.inputLayout.error = getString(R.string.msg_password_policy)
                binding.inputLayout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.form_field_background_error,
                    null
                )
                binding.textViewNotifications.visibility = View.VISIBLE
                binding.submitButton.isEnabled = false
            }
            // Successful re-authentication closes the dialog and asks the activity to refresh its
            // view.
            SessionTimeoutState.Completed -> closeWithActionCode(ACTION_REFRESH_VIEW)
            // Same layout changes as a policy failure, but with the invalid-password message.
            SessionTimeoutState.Error -> {
                binding.shadowFrame.visibility = View.VISIBLE
                binding.inputLayout.error = getString(R.string.msg_password_invalid)
                binding.inputLayout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.form_field_background_error,
                    null
                )
                binding.textViewNotifications.visibility = View.VISIBLE
                binding.submitButton.isEnabled = false
            }

            // Both logout states make the card visible and then close the dialog toward login.
            SessionTimeoutState.LogoutWarning, SessionTimeoutState.LogoutComplete -> {
                binding.shadowFrame.visibility = View.VISIBLE
                closeWithActionCode(ACTION_NAVIGATE_TO_LOGIN_VIEW)
            }
        }
    }

    private fun setupViews() {
        // Back presses and taps outside do not dismiss the dialog; it leaves only through
        // closeWithActionCode or view teardown.
        isCancelable = false

        // Every edit is forwarded, so validation state can change while the user types.
        binding.inputField.addTextChangedListener(AbstractTextWatcher {
            viewModel.onPasswordChanged(it.toString())
        })
        binding.submitButton.setOnClickListener {
            // Submits whatever text the field holds at the moment of the click.
            viewModel.onLoginClicked(binding.inputField.editableText.toString())
        }
        binding.titleText.setOnClickListener {
            viewModel.onDifferentUserClicked()
        }

        // The password field starts hidden and the PIN display and keypad start shown, until the
        // authentication state picks a method.
        binding.inputLayout.isVisible = false

        binding.composeViewBottom.isVisible = true
        binding.composeViewBottom.apply {
            // Composition is disposed when the view tree's lifecycle is destroyed, matching the
            // binding's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The default PinState gives the first composition a value before the LiveData
                // emits.
                val pinState = viewModel.pinState.observeAsState(TimeoutDialogViewModel.PinState()).value
                AppTheme(darkTheme = false) {
                    PinEditor(
                        pin = pinState.pin
                    )
                }
            }
        }

        binding.composeViewTop.isVisible = true
        binding.composeViewTop.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The keypad only reports presses to the view model; the PIN display below updates
            // through pinState, not from the keypad directly.
            setContent {
                AppTheme(darkTheme = false) {
                    KeyboardPin(
                        onKeyPressed = viewModel::keyPresses,
                        onBackPressed = viewModel::backPressed
                    )
                }
            }
        }
    }

    private fun setupObserver() {
        // Observers are tied to this fragment through safelyObserve; each validation state is
        // applied by setSessionState.
        viewModel.state.safelyObserve(this) {
            setSessionState(it)
        }
        viewModel.sessionTimedOutState.safelyObserve(this) {
            // Only NotAuthorised and ThreeDayExpiry strip the login options; every other session
            // state is ignored here.
            when (it) {
                is SessionStateManager.SessionState.NotAuthorised,
                is SessionStateManager.SessionState.ThreeDayExpiry -> {
                    removeLoginOptions()
                }
                else -> {
                }
            }
        }
        viewModel.authenticationState.safelyObserve(this) {
            setAuthenticationUi(it)
        }
    }

    /**
     * Leaves the logout message, with no way to enter credentials; the card frame and Compose
     * dialog host are not touched.
     */
    private fun removeLoginOptions() {
        binding.messageText.text = getString(R.string.session_log_out_message)
        binding.inputLayout.isVisible = false

        binding.composeViewBottom.isVisible = false
        binding.composeViewTop.isVisible = false
        binding.submitButton.isVisible = false
    }

    /**
     * Shows the PIN display and keypad and hides the password field and submit, the reverse of
     * setPasswordUi.
     */
    private fun setPinUi() {
        binding.composeView.isVisible = false
        binding.shadowFrame.isVisible = true
        binding.messageText.text = getString(R.string.session_enter_pin)
        binding.inputLayout.isVisible = false

        binding.submitButton.isVisible = false

        binding.composeViewBottom.isVisible = true
        binding.composeViewTop.isVisible = true
    }

    /**
     * Shows the password field and submit and hides both PIN Compose hosts.
     */
    private fun setPasswordUi() {
        binding.composeView.isVisible = false
        binding.shadowFrame.isVisible = true
        binding.messageText.text = getString(R.string.session_enter_password)
        binding.inputLayout.isVisible = true

        binding.submitButton.isVisible = true

        binding.composeViewBottom.isVisible = false
        binding.composeViewTop.isVisible = false
    }

    private fun showBiometricsSuccessDialog() {
        // Biometric dialogs hide the card and replace the Compose host's content; each setContent
        // call replaces the previous dialog.
        binding.shadowFrame.isVisible = false
        binding.composeView.isVisible = true
        binding.composeView.setContent {
            val title = stringResource(R.string.close).uppercase()
            BiometricsSuccessDialog(
                title,
                onContinueSessionClicked = viewModel::onContinueSessionClicked,
                onCancelClicked = viewModel::moveStateToLogoutWarning
            )
        }
    }

    private fun showBiometricsNotRecognisedDialog() {
        binding.shadowFrame.isVisible = false
        binding.composeView.isVisible = true
        binding.composeView.setContent {
            // Read once per composition from the current value, not observed; a null pinState
            // counts as PIN disabled, so the PIN option is not offered.
            val pinEnabled = viewModel.pinState.value?.pinEnabled == true
            BiometricsNotRecognisedDialog(
                pinEnabled,
                onTryAgainClicked = { biometricsRequester.showPrompt(requireContext()) },
                onEnterPinClicked = viewModel::onEnterPinClicked,
                onEnterPasswordClicked = viewModel::onEnterPasswordClicked,
                onCancelClicked = viewModel::moveStateToLogoutWarning
            )
        }
    }

    private fun showBiometricsRequiredDialog() {
        binding.shadowFrame.isVisible = false
        binding.composeView.isVisible = true
        binding.composeView.setContent {
            val title = stringResource(R.string.account_locked_biometrics_exceeded_title)
            val message = stringResource(R.string.account_locked_biometrics_exceeded_message)
            val buttonText = stringResource(R.string.close).uppercase()
            // The single button moves the session to the logout warning, which setSessionState
            // turns into a close toward login.
            show(
                title,
                message,
                buttonText
            ) {
                viewModel.moveStateToLogoutWarning()
            }
        }
    }

    private fun initBiometricAuthentication() {
        // The callbacks are registered before the prompt is shown. Dismissing the prompt counts as
        // exceeding attempts, while its negative button reports a cancel.
        BiometricHelper.initialize(
            helper = biometricsRequester,
            fragment = this,
            onCancel = {
                viewModel.onExceededBiometricsAttempts()
            },
            onSuccess = viewModel::onBiometricsSuccess,
            onFailed = viewModel::onBiometricsAttemptFailed,
            onNegative = {
                viewModel.onBiometricsCancelClicked()
            }
        )
        biometricsRequester.showPrompt(requireContext())
    }

    companion object {
        /**
         * ID is the request code and the two action codes are the result codes that
         * closeWithActionCode hands to the activity.
         */
        const val ID = 667241
        const val ACTION_NAVIGATE_TO_LOGIN_VIEW = 65241
        const val ACTION_REFRESH_VIEW = 65242
        const val TAG = "TimeoutDialogFragment"

        /**
         * Returns null when there is no fragment manager or a fragment with TAG is already
         * present. Otherwise it shows a new dialog under TAG and returns it.
         */
        fun open(fragmentManager: FragmentManager?): TimeoutDialogFragment? = fragmentManager?.let {
            if (fragmentManager.findFragmentByTag(TAG) != null)
                return null
            TimeoutDialogFragment().also { dialog ->
                dialog.show(fragmentManager, TAG)
            }
        }
    }
}
