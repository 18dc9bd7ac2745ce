/*
 * Shows a Compose PIN entry screen and turns the login states of CleanLoginViewModel into a
 * listener callback, dialogs or navigation. The companion factory puts the user's data into the
 * shared LocalStateHolder before the fragment is built, and onCreateView later reads the
 * biometrics flag from there. A correct PIN starts an encrypted account login, and its outcome
 * comes back through loginState. Switching user, a login error, any activity result and the view
 * model's switchToLogin signal all ask the host activity to show the login fragment.
 */
package com.draremex.passsystem.shared.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog
import com.draremex.passsystem.clean.presentation.ui.changePassword.TemporallyPasswordActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.auth.ICommunicationLoginActivity
import com.draremex.passsystem.shared.login.CleanLoginFragment.CleanLoginFragmentListener
import com.draremex.passsystem.shared.login.CleanLoginState.ConnectionError
import com.draremex.passsystem.shared.login.CleanLoginState.LoginError
import com.draremex.passsystem.shared.login.CleanLoginState.PasswordChangeRequired
import com.draremex.passsystem.shared.login.CleanLoginState.Result
import com.draremex.passsystem.shared.login.CleanLoginState.SelectEnvironment
import com.draremex.passsystem.ui.screens.pin.PinEnterScreen
import com.draremex.passsystem.ui.state.LocalStateHolder
import com.draremex.passsystem.ui.state.UserAuthState
import org.koin.androidx.viewmodel.ext.android.viewModel

class PinLoginFragment : Fragment() {

    private val viewModel: CleanLoginViewModel by viewModel()
    var listener: CleanLoginFragmentListener? = null

    companion object {

        /**
         * Keeps the user data in LocalStateHolder instead of fragment arguments, so the fragment
         * only sees whatever the holder contains when its view is created.
         */
        fun instance(
            username: String, displayName: String, appVersion: String,
            reEnableBiometrics: Boolean
        ): PinLoginFragment {
            val userAuthState = UserAuthState(
                displayName = displayName,
                username = username,
                appVersion = appVersion,
                reEnableBiometrics = reEnableBiometrics
            )
            LocalStateHolder.state.userAuthState = userAuthState

            return PinLoginFragment()
        }
    }

    private fun setupObservers() {
        viewModel.switchToLogin.safelyObserve(this) { switchToLoginFragment() }
        viewModel.loginState.safelyObserve(this) {
            // Only PasswordChangeRequired and Result carry data onward; LoginError also ends by
            // switching back to the login fragment through showLoginError.
            when (it) {
                is LoginError -> showLoginError(it)
                is Result -> listener?.onLoginResult(it.afterLoginFlow)
                // Opens a dialog with only a cancel button in the child manager, and the user
                // stays on the PIN screen.
                ConnectionError -> MessageDialog.open(
                    childFragmentManager,
                    getString(R.string.dialog_no_connection_title),
                    getString(R.string.dialog_no_connection_content),
                    requireContext().getString(R.string.dialog_cancel)
                )
                // Selecting an environment needs no action on this screen.
                SelectEnvironment -> Unit
                is PasswordChangeRequired -> {
                    val intent = Intent(context, TemporallyPasswordActivity::class.java)
                    // The target activity has to read these extras under the same "USERNAME" and
                    // "TOKEN" keys.
                    intent.putExtra("USERNAME", it.username)
                    intent.putExtra("TOKEN", it.token)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, it stays null and Result states are dropped
        // by the safe call.
        if (context is CleanLoginFragmentListener) {
            listener = context
        }
    }

    /**
     * The cast throws when the fragment is detached or when the host does not implement
     * ICommunicationLoginActivity.
     */
    fun switchToLoginFragment() {
        (activity as ICommunicationLoginActivity).switchToLoginFragment()
    }

    /**
     * Any result, whatever its request or result code, sends the user back to the login fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        switchToLoginFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupObservers()
        // Falls back to false when the holder has no userAuthState.
        viewModel.setReEnableBiometrics(LocalStateHolder.state.userAuthState?.reEnableBiometrics ?: false)
        return ComposeView(requireContext()).apply {
            setContent {
                PinEnterScreen(
                    onSwitchUser = { switchToLoginFragment() },
                    onPinSuccess = { viewModel.encryptedUserAccountLogin() }
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered only while a context is available.
        context?.let { viewModel.registerNetworkCallback(it) }
    }

    fun showLoginError(cleanLoginError: LoginError?) {
        // A null argument gives resId 0 and a null message.
        var resId: Int
        var message: String?
        when (cleanLoginError) {
            is LoginError -> {
                resId = cleanLoginError.messageResId
                message = cleanLoginError.customMessage
            }
            else -> {
                resId = 0
                message = null
            }
        }
        // A custom message wins over the resource: if customMessage is null and messageResId names
        // a string, that string is loaded instead.
        if (message == null) {
            message = requireContext().getString(resId)
        }
        AppLogger.e(PinLoginFragment::class.java, "login failed with error: $message")
        // The failure dialog opens in the parent manager before the switch to the login fragment.
        MessageDialog.open(
            parentFragmentManager,
            requireContext().getString(R.string.dialog_title_login_failed),
            message,
            requireContext().getString(R.string.dialog_continue)
        )
        // Runs right after the dialog opens, so the dialog must live in the parent manager to
        // outlast this fragment.
        switchToLoginFragment()
    }
}
