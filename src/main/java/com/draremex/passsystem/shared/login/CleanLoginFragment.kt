/*
 * Runs the login screen: it inflates a login form, passes username and password edits to a
 * Koin-injected view model, and reacts to the view model's observed state. Depending on that state
 * it toggles the online and offline buttons, shows error or environment dialogs, starts the
 * temporary password activity, or passes a finished login to the host. onViewCreated sets things
 * up in a fixed order: insets, view and intro animation, observers, listeners, credential prefill,
 * biometrics flag, then the network callback. The binding exists only between onCreateView and
 * onDestroyView, so every view access goes through binding?.
 */
package com.draremex.passsystem.shared.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.ui.binding.LoginFormBinding
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.duplicates.ui.component.environmentselector.EnvironmentPickerDialog
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog
import com.draremex.passsystem.clean.presentation.ui.changePassword.TemporallyPasswordActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.AbstractTextWatcher
import com.draremex.passsystem.clean.presentation.utils.hideKeyboard
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import org.koin.androidx.viewmodel.ext.android.viewModel

class CleanLoginFragment : Fragment(), EnvironmentPickerDialog.EnvironmentSelectorListener {

    /**
     * Cleared in onDestroyView, so any callback that arrives after the view is gone reaches a null
     * binding and does nothing.
     */
    private var binding: LoginFormBinding? = null

    val cleanLoginViewModel: CleanLoginViewModel by viewModel()

    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays null
     * and Result states are dropped.
     */
    var listener: CleanLoginFragmentListener? = null

    /**
     * Picker callback: hides the form and shows the three-dot indicator, then asks the view model
     * to switch network component for the chosen environment.
     */
    override fun onEnvironmentSelected(environmentType: NetworkEnvironment.Type) {
        binding?.apply {
            loginLayout.isVisible = false
            threeDotsInTheCenter.isVisible = true
        }
        cleanLoginViewModel.setNetworkComponent(environmentType)
    }

    interface CleanLoginFragmentListener {
        fun onLoginResult(flow: AfterLoginFlow)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        when (context) {
            is CleanLoginFragmentListener -> {
                this.listener = context
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Holds the mode of the most recent login call; updateLoading uses it to decide which button
     * stays visible while a request runs.
     */
    var isOnlineLogin = true

    /**
     * True until centerLayoutThen has run once, so the intro animation plays only on the first
     * view creation of this instance.
     */
    private var showStartAnimation = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view, ::applyWindowInsets)
        setupView()
        setupObservers()
        setupListeners()
        // Observers are registered before this call, so a login started here immediately already
        // has its loading and result updates observed.
        preFillCredentials()
        setReEnableBiometrics()

        context?.also { ctx ->
            cleanLoginViewModel.registerNetworkCallback(ctx)
        }
    }

    /**
     * Clears the password whenever the fragment pauses, so it is not left in the field when the
     * user returns.
     */
    override fun onPause() {
        super.onPause()
        binding?.apply {
            passwordInput.setText("")
        }
    }

    private fun setupObservers() {
        safelyObserve(cleanLoginViewModel.isLoading, this, ::updateLoading)
        safelyObserve(cleanLoginViewModel.buttonState, this) { newState ->
            updateButtonState(newState)
        }

        // The connectivity value itself is ignored; any change only makes the view model recompute
        // the button state.
        safelyObserve(cleanLoginViewModel.connectivityState, this) {
            cleanLoginViewModel.refreshButtonState()
        }

        safelyObserve(cleanLoginViewModel.loginState, this) { loginState ->
            when (loginState) {
                is CleanLoginState.SelectEnvironment -> {
                    showEnvironmentSelector()
                }

                is CleanLoginState.LoginError -> {
                    showLoginError(
                        loginState.messageResId,
                        loginState.customMessage
                    )
                }

                is CleanLoginState.Result -> {
                    listener?.onLoginResult(loginState.afterLoginFlow)
                }

                is CleanLoginState.PasswordChangeRequired -> {
                    // Clears the password before handing the username and token to the temporary
                    // password activity under the "USERNAME" and "TOKEN" extras.
                    binding?.passwordInput?.setText("")
                    val intent = Intent(
                        context,
                        TemporallyPasswordActivity::class.java
                    ).apply {
                        putExtra("USERNAME", loginState.username)
                        putExtra("TOKEN", loginState.token)
                    }
                    startActivity(intent)
                }

                // Offers retry and skip actions, tagged with CONNECTION_ERROR_RETRY and
                // CONNECTION_ERROR_SKIP.
                CleanLoginState.ConnectionError -> {
                    MessageDialog.open(
                        childFragmentManager,
                        getString(R.string.err_synchronize_failed),
                        getString(R.string.err_connection_failed_body),
                        requireContext().getString(R.string.err_retry_connection),
                        CONNECTION_ERROR_RETRY,
                        requireContext().getString(R.string.err_skip_synchronization),
                        CONNECTION_ERROR_SKIP
                    )
                }
            }
        }
    }

    fun setupView() {
        binding?.versionLabel?.text = cleanLoginViewModel.getVersionName()
        if (showStartAnimation) {
            setupAnim { animateIn() }
        }
    }

    /**
     * The chosen environment comes back through onEnvironmentSelected, because this fragment is
     * registered as the dialog's listener.
     */
    fun showEnvironmentSelector() {
        val dialog = EnvironmentPickerDialog()
        dialog.setListener(this)
        dialog.show(childFragmentManager, "EnvironmentPickerDialog")
    }

    fun showLoginError(messageResId: Int, customMessage: String?) {
        binding?.passwordInput?.setText("")
        // A custom message takes precedence; the resource id is resolved only when customMessage
        // is null.
        val message = customMessage ?: requireContext().getString(messageResId)
        AppLogger.e(
            CleanLoginFragment::class.java,
            "login failed with error: $message"
        )

        MessageDialog.open(
            childFragmentManager,
            requireContext().getString(R.string.title_oops),
            message,
            requireContext().getString(R.string.btn_ok)
        )
    }

    private fun setupListeners() {
        binding?.apply {
            // The online button always logs in online and the offline button always logs in
            // offline. The keyboard Done action uses the view model's current online state
            // instead.
            loginButton.setOnClickListener(this@CleanLoginFragment::onOnlineLoginClick)
            loginOfflineButton.setOnClickListener {
                login(false)
            }

            versionLabel.setOnClickListener(this@CleanLoginFragment::onVersionClicked)
            usernameInput.addTextChangedListener(AbstractTextWatcher { text -> onUsernameChanged(text) })
            passwordInput.addTextChangedListener(AbstractTextWatcher { text -> onPasswordChanged(text) })

            // Only IME_ACTION_DONE is handled, and handleEditorAction returns false, so the event
            // is never consumed and default editor handling still runs.
            passwordInput.setOnEditorActionListener { view, actionId, keyEvent ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> handleEditorAction(view, actionId, keyEvent)
                    else -> false
                }
            }
        }
    }

    fun preFillCredentials() {
        // Example: instance(true, "pw", "anna", false) stores all three values, so the view model
        // gets the credentials and an online login starts at once. If the flag is false or either
        // string is null, only the previous username is filled in.
        val shouldStartSync = arguments?.getBoolean(KEY_SHOULD_START_SYNC) ?: false
        val username = arguments?.getString(KEY_USERNAME)
        val password = arguments?.getString(KEY_PASSWORD)

        if (shouldStartSync && username != null && password != null) {
            cleanLoginViewModel.setCredentials(username, password)
            cleanLoginViewModel.logIn(true)
        } else {
            setUsername(cleanLoginViewModel.getPreviousUsername())
        }
    }

    internal fun setReEnableBiometrics() {
        val reEnableBiometrics = arguments?.getBoolean(KEY_RE_ENABLE_BIOMETRICS) ?: false
        cleanLoginViewModel.setReEnableBiometrics(reEnableBiometrics)
    }

    fun setUsername(username: String?) {
        val usernameText = binding?.usernameInput?.text?.toString()
        // Writes only when the text differs, which avoids needless text-change callbacks and
        // cursor resets. A null username against current text "" still differs, so setText(null)
        // runs.
        if (username != usernameText) {
            binding?.usernameInput?.setText(username)
        }
    }

    /**
     * Moves the four form controls down by R.dimen.button_translate and makes them transparent,
     * and also hides the logo and actions. Centring is posted to the container so it runs after
     * layout, when the measured heights are known. The return value is null if the view is gone.
     */
    fun setupAnim(onSetupFinished: () -> Unit): LoginFormBinding? = binding?.apply {
        loginOfflineButton.run {
            translationY = this@CleanLoginFragment.resources.getDimension(R.dimen.button_translate)
            alpha = 0f
        }
        loginButton.run {
            translationY = this@CleanLoginFragment.resources.getDimension(R.dimen.button_translate)
            alpha = 0f
        }

        passwordLayout.run {
            translationY = this@CleanLoginFragment.resources.getDimension(R.dimen.button_translate)
            alpha = 0f
        }

        usernameLayout.run {
            translationY = this@CleanLoginFragment.resources.getDimension(R.dimen.button_translate)
            alpha = 0f
        }

        logo.alpha = 0f
        actionsLayout.alpha = 0f
        container.post {
            centerLayoutThen(this, onSetupFinished)
        }
    }

    private fun onVersionClicked(
        @Suppress("UNUSED") view: View
    ) = cleanLoginViewModel.handleVersionClick()

    /**
     * Merges system bars, keyboard and display cutout insets. The top inset pads the logo and the
     * bottom inset pads the form, so an open keyboard lifts the form. Returning CONSUMED stops the
     * insets from reaching child views.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.ime() or
                WindowInsetsCompat.Type.displayCutout()
        )

        binding?.logo?.also { logo ->
            logo.updatePadding(top = systemInsets.top)
        }

        binding?.formLayout?.also { form ->
            form.updatePadding(bottom = systemInsets.bottom)
        }

        return WindowInsetsCompat.CONSUMED
    }

    // Starts the logo vertically centred in the container before the intro animation
    private fun centerLayoutThen(loginBinding: LoginFormBinding, onSetupFinished: () -> Unit) {
        val cy = loginBinding.container.height
        val iy = loginBinding.logo.height
        val ty = loginBinding.logo.y
        loginBinding.logo.apply {
            // Example: container height 2000, logo height 400, logo y 200 gives (2000 - 400) * 0.5
            // - 200 = 600, which moves the logo down to the middle. Animating translationY back to
            // 0 later returns it to its layout position.
            translationY = ((cy - iy) * .5f) - ty
        }

        onSetupFinished()
        // Cleared only after the callback has started the animation, so later view recreations
        // skip the intro.
        showStartAnimation = false
    }

    private fun animateInViews(loginBinding: LoginFormBinding) {
        // Runs from the logo's end action about a second later, by which time the fragment may
        // have been removed.
        if (!isAdded) {
            return
        }
        // The delays stagger the entrance: the logo moves up at 1000 ms, username and actions
        // appear at 2500 ms, then password, online and offline follow 300 ms apart.
        loginBinding.logo.animate()
            .translationY(0f)
            .setStartDelay(1_000)
            .setInterpolator(FastOutSlowInInterpolator())

        loginBinding.usernameLayout
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(2_500)
            .setInterpolator(FastOutSlowInInterpolator())

        loginBinding.passwordLayout
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(2_800)
            .setInterpolator(FastOutSlowInInterpolator())

        loginBinding.loginButton
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(3_100)
            .setInterpolator(FastOutSlowInInterpolator())

        loginBinding.loginOfflineButton
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(3_400)
            .setInterpolator(FastOutSlowInInterpolator())

        loginBinding.actionsLayout
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(2_500)
            .setInterpolator(FastOutSlowInInterpolator())
    }

    private fun animateIn() {
        // Fades in the logo over 1000 ms, then chains animateInViews for the rest of the form.
        binding?.also { loginBinding ->
            loginBinding.logo.animate()
                .alpha(1f)
                .setStartDelay(0)
                .withEndAction { animateInViews(loginBinding) }
                .setDuration(1_000)
                .setInterpolator(FastOutSlowInInterpolator())
        }
    }

    private fun onUsernameChanged(username: CharSequence?) {
        // Reads the text from the layout's edit field rather than the callback argument, so the
        // view model gets the field's current content.
        cleanLoginViewModel.updateUsername(binding?.usernameLayout?.editText?.text.toString())
    }

    private fun onPasswordChanged(password: CharSequence?) {
        cleanLoginViewModel.updatePassword(binding?.passwordLayout?.editText?.text.toString())
    }

    private fun handleEditorAction(
        view: TextView,
        actionId: Int,
        keyEvent: KeyEvent?
    ): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> login(cleanLoginViewModel.isOnline())
        }

        return false
    }

    private fun onOnlineLoginClick(view: View) = login(true)

    fun updateLoading(isLoading: Boolean) {
        // When the button state has no value yet, all buttons are treated as hidden and disabled.
        val currentState = cleanLoginViewModel.buttonState.value
            ?: LoginButtonState(false, false, false, false)

        binding?.apply {
            // Example: during an offline login (isOnlineLogin false) with both buttons visible,
            // the online button stays shown but disabled. The offline button is hidden, and the
            // loading indicator and click blocker appear.
            val shouldShowButton = !isOnlineLogin && currentState.onlineVisible
            val shouldShowOffline = isOnlineLogin && currentState.offlineVisible
            loginButton.isVisible =
                (shouldShowButton || (currentState.onlineVisible && !isLoading))
            loginOfflineButton.isVisible =
                (shouldShowOffline || (currentState.offlineVisible && !isLoading))
            loginButtonLoading.isVisible = isLoading
            clickBlocker.isVisible = isLoading
            loginButton.isEnabled = !isLoading && currentState.onlineEnabled
            loginOfflineButton.isEnabled = !isLoading && currentState.offlineEnabled
        }
    }

    fun updateButtonState(newState: LoginButtonState) {
        // Applies the state directly and overrides whatever updateLoading set last; the two
        // updates run in whichever order the observers fire.
        binding?.apply {
            loginButton.isVisible = newState.onlineVisible
            loginButton.isEnabled = newState.onlineEnabled

            loginOfflineButton.isVisible = newState.offlineVisible
            loginOfflineButton.isEnabled = newState.offlineEnabled
        }
    }

    fun login(isOnline: Boolean) {
        // Records the mode before delegating, so the next updateLoading can tell which button was
        // pressed.
        this.isOnlineLogin = isOnline
        hideKeyboard()
        cleanLoginViewModel.logIn(isOnline)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without attaching to the container; the fragment framework adds
        // the returned root.
        binding = LoginFormBinding
            .inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // Only this request code is handled. A retry result starts an online login and a skip
        // result starts an offline one.
        if (requestCode == 5522) {
            when (resultCode) {
                CONNECTION_ERROR_RETRY -> login(true)
                CONNECTION_ERROR_SKIP -> login(false)
            }
        }
    }

    companion object {

        private const val KEY_SHOULD_START_SYNC = "KEY_SHOULD_START_SYNC"

        private const val KEY_USERNAME = "KEY_USERNAME"

        private const val KEY_PASSWORD = "KEY_PASSWORD"

        private const val KEY_RE_ENABLE_BIOMETRICS = "RE_ENABLE_BIOMETRICS"

        /**
         * Result codes passed to MessageDialog.open for the connection error dialog and matched
         * again in onActivityResult.
         */
        const val CONNECTION_ERROR_RETRY = 101
        const val CONNECTION_ERROR_SKIP = 102

        /**
         * shouldSkipLogin is stored under KEY_SHOULD_START_SYNC and newPassword under
         * KEY_PASSWORD. Together with username, they make preFillCredentials log in automatically.
         */
        fun instance(
            shouldSkipLogin: Boolean,
            newPassword: String?,
            username: String?,
            reEnableBiometrics: Boolean
        ): CleanLoginFragment {
            return CleanLoginFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_SHOULD_START_SYNC, shouldSkipLogin)
                    putString(KEY_PASSWORD, newPassword)
                    putString(KEY_USERNAME, username)
                    putBoolean(KEY_RE_ENABLE_BIOMETRICS, reEnableBiometrics)
                }
            }
        }
    }
}
