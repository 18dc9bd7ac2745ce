/*
 * Lets a user replace a temporary password. Each edit in either field goes to the view model, and
 * its observed state toggles error labels, field backgrounds, the update button and a wait
 * overlay. Clicking update sends the confirm field's text with a token from the launching Intent.
 * A completed update starts LoginActivity with the new credentials and a sync flag, and a
 * confirmed logout restarts the task at LoginActivity.
 */
package com.draremex.passsystem.clean.presentation.ui.changePassword

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.shared.utils.view.DialogFactory.showMessage
import app.ui.binding.TemporallyPasswordBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class TemporallyPasswordActivity : BaseActivity() {
	
	internal val viewModel: TemporallyPasswordViewModel by viewModel()
	/**
	 * Set in onCreate before anything else runs. The methods and the overridden view getters all
	 * read it, and a lateinit property throws if it is read earlier.
	 */
	private lateinit var binding: TemporallyPasswordBinding
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val bin = TemporallyPasswordBinding.inflate(layoutInflater)
		binding = bin
		setupWindowInsets()
		setContentView(bin.root)
		setUpObservers()
		setUpViews()
	}
	
	internal fun setUpObservers() {
		// Both watchers pass the values in the same roles, whichever field changed:
		// confirmPasswordField's text is always password and passwordField's text is always
		// passwordRepeat. s already holds the new text.
		binding.passwordField.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}
			
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				viewModel.onPasswordsChanged(
					password = binding.confirmPasswordField.text.toString(),
					passwordRepeat = s.toString(),
					username = getUserName()
				)
			}
			
			override fun afterTextChanged(s: Editable?) {
			}
		})
		binding.confirmPasswordField.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}
			
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				viewModel.onPasswordsChanged(
					password = s.toString(),
					passwordRepeat = binding.passwordField.text.toString(),
					username = getUserName()
				)
			}
			
			override fun afterTextChanged(s: Editable?) {
			}
		})
		viewModel.temporallyPasswordState.safelyObserve(this) { state ->
			handlePasswordState(state)
		}
	}
	
	/**
	 * Only ValidationOk enables the update button, and either error disables it.
	 * ValidationPolicyMatched clears just the policy error. For example, after
	 * ValidationFailedMatch the button stays off until a later ValidationOk arrives.
	 */
	internal fun handlePasswordState(state: TemporallyPasswordState) {
		when (state) {
			TemporallyPasswordState.ValidationFailedMatch -> {
				showConformError(false)
				showMatchError(true)
			}
			
			TemporallyPasswordState.ValidationFailedPolicy -> {
				showConformError(true)
			}
			
			TemporallyPasswordState.ValidationOk -> {
				showMatchError(false)
				showConformError(false)
				enableUpdate(true)
			}
			
			TemporallyPasswordState.ValidationPolicyMatched -> {
				showConformError(false)
			}
			
			TemporallyPasswordState.LogoutCompleted -> {
				finish()
			}
			
			is TemporallyPasswordState.Completed -> {
				
				// This activity is not finished here. The password and username are put as extras
				// under the companion keys.
				val intent = Intent(this, LoginActivity::class.java).apply {
					putExtra(KEY_SHOULD_START_SYNC, true)
					putExtra(KEY_PASSWORD, state.password)
					putExtra(KEY_USERNAME, state.username)
				}
				this.startActivity(intent)
			}
			
			is TemporallyPasswordState.Error -> {
				showFailedMessage()
			}
			
			is TemporallyPasswordState.Loading -> {
				// The overlay is visible only while loading is true; otherwise it is GONE.
				binding.waitOverlay.visibility = if (!state.loading) {
					(View.GONE)
				} else {
					(View.VISIBLE)
				}
			}
		}
	}
	
	internal fun setUpViews() {
		setLogoutButton()
		// Without a token extra no listener is attached, so the button does nothing even when
		// enabled.
		intent.getStringExtra(KEY_TOKEN)?.let { token ->
			binding.updateButton.setOnClickListener {
				viewModel.updatePassword(
					binding.confirmPasswordField.text.toString(),
					token
				)
			}
		}
	}
	
	internal fun setLogoutButton() {
		binding.logoutButton.setOnClickListener {
			// toLoginScreen runs only when the dialog's OK button is pressed.
			showMessage(
				title = getString(R.string.logout_title),
				body1 = getString(R.string.logout_message),
				callOnOk = { toLoginScreen() },
				okButtonLabel = getString(R.string.password_change_AlertAction),
				cancelButtonLabel = getString(R.string.cancel)
			)
		}
	}
	
	/**
	 * Passing false hides the label and restores the normal background, but it never re-enables
	 * the button.
	 */
	internal fun showConformError(validationFailed: Boolean) {
		val visibility: Int
		val background: Drawable?
		if (validationFailed) {
			enableUpdate(false)
			visibility = View.VISIBLE
			background = AppCompatResources.getDrawable(this, R.drawable.bg_edit_text_error)
		} else {
			visibility = View.GONE
			background = AppCompatResources.getDrawable(this, R.drawable.bg_edit_text)
		}
		binding.policyError.visibility = visibility
		binding.confirmPasswordLayout.background = background
	}
	
	/**
	 * Works like showConformError, but for the match label and passwordLayout.
	 */
	internal fun showMatchError(matchingFailed: Boolean) {
		val visibility: Int
		val background: Drawable?
		if (matchingFailed) {
			enableUpdate(false)
			visibility = View.VISIBLE
			background = AppCompatResources.getDrawable(this, R.drawable.bg_edit_text_error)
		} else {
			visibility = View.GONE
			background = AppCompatResources.getDrawable(this, R.drawable.bg_edit_text)
		}
		binding.matchError.visibility = visibility
		binding.passwordLayout.background = background
	}
	
	internal fun enableUpdate(enable: Boolean) {
		binding.updateButton.isEnabled = enable
	}
	
	/**
	 * A missing USERNAME extra gives an empty string.
	 */
	internal fun getUserName(): String {
		return intent.getStringExtra(KEY_USERNAME).orEmpty()
	}
	
	internal fun showFailedMessage() {
		showMessage(
			title = "Update password failed",
			body1 = "Update password was unsuccessful, please try again",
			okButtonLabel = "Ok",
		)
	}
	
	override val navBarBumper: View
		get() = binding.navBarBumper
	
	override val rootView: View
		get() = binding.root
	
	override val topBar: View
		get() = binding.appBar
	
	internal fun toLoginScreen() {
		val intent = Intent(this, LoginActivity::class.java)
		// Together these flags clear the existing task before LoginActivity starts, so pressing
		// back does not return here.
		intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
		startActivity(intent)
	}
	
	companion object {
		/**
		 * TOKEN and USERNAME are read from the launching Intent. USERNAME, PASSWORD and the sync
		 * flag are written to the Intent that starts LoginActivity.
		 */
		const val KEY_TOKEN = "TOKEN"
		const val KEY_PASSWORD = "PASSWORD"
		const val KEY_USERNAME = "USERNAME"
		const val KEY_SHOULD_START_SYNC = "KEY_SHOULD_START_SYNC"
	}
}
