package com.draremex.passsystem.clean.presentation.ui.timeout

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase
import com.draremex.passsystem.ComposeUi
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.ui.screens.pin.PinConfirmViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowChoreographer

/** After 15 idle minutes the main screen asks to log in again; the password, the PIN or a finger brings the user back; a different user goes to the log-in. */
@RunWith(RobolectricTestRunner::class)
class SessionTimeoutTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /** The user leaves the device for 16 minutes (a frame a minute meanwhile), then the overlay shows. */
    private fun idle(main: MainActivity): TimeoutDialogFragment {
        // the wall clock moves on too (the host's does not follow the looper's): a reset within two seconds of the last is ignored
        Thread.sleep(2_100)
        val frame = ShadowChoreographer.getFrameDelay()
        ShadowChoreographer.setFrameDelay(Duration.ofMinutes(1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16))
        ShadowChoreographer.setFrameDelay(frame)
        // the frame already due a minute on comes first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(maxOf(0, ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis())))
        Screen.frames(on = main) { overlay(main)?.view?.isAttachedToWindow == true }
        return overlay(main)!!
    }

    private fun overlay(main: MainActivity) = main.supportFragmentManager.findFragmentByTag(TimeoutDialogFragment.TAG) as TimeoutDialogFragment?

    @Test
    fun idleThenLogInAgain() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screen.start()).setup().get()
        Screen.frames(on = main) { main.supportFragmentManager.findFragmentById(R.id.home_fragment_container) != null }

        var dialog = idle(main)
        val message = dialog.requireView().findViewById<TextView>(R.id.message_text)
        Screen.frames(on = main) { message.text == main.getString(R.string.session_enter_password) }
        // no refusal before anything was typed, and the field hides what is typed
        assertFalse(dialog.requireView().findViewById<View>(R.id.text_view_notifications).isShown)
        val password = dialog.requireView().findViewById<EditText>(R.id.input_field)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
        password.setText("wrong")
        assertEquals(main.getString(R.string.login_form_log_in), dialog.requireView().findViewById<TextView>(R.id.submit_button).text.toString())
        dialog.requireView().findViewById<View>(R.id.submit_button).performClick()
        Screen.frames(on = main) { dialog.requireView().findViewById<View>(R.id.text_view_notifications).visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.msg_password_invalid), dialog.requireView().findViewById<TextView>(R.id.text_view_notifications).text.toString())
        password.setText("password1")
        dialog.requireView().findViewById<View>(R.id.submit_button).performClick()
        Screen.frames(on = main) { overlay(main) == null }
        assertFalse(main.isFinishing)

        // with a PIN set, the overlay asks for it
        runBlocking { get<PinConfirmViewModel>(PinConfirmViewModel::class.java).setupPin("1357") }
        dialog = idle(main)
        val keys = ComposeUi(dialog.requireView())
        // the keypad shows at once; the PIN is taken once the dialog has found it set up
        val pinMessage = dialog.requireView().findViewById<TextView>(R.id.message_text)
        Screen.frames(on = main) { pinMessage.text == main.getString(R.string.session_enter_pin) && keys.has("7") }
        assertFalse(dialog.requireView().findViewById<View>(R.id.text_view_notifications).isShown)
        "1357".forEach { keys.click(it.toString()); Screen.frames { true } }
        Screen.frames(on = main) { overlay(main) == null }

        // with biometrics on, the overlay asks for a finger, and the user continues
        val manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(true)
        runBlocking { get<SetBiometricsPreferenceUseCase>(SetBiometricsPreferenceUseCase::class.java).run(enable = true) }
        dialog = idle(main)
        Screen.frames(on = main) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        val success = ComposeUi(dialog.requireView())
        val close = main.getString(R.string.close).uppercase()
        Screen.frames(on = main) { success.has(main.getString(R.string.biometrics_activate_success_message)) }
        // the button that goes on to the log-out warning is labelled as cancelling
        assertTrue(success.has(main.getString(R.string.cancel)))
        success.click(close)
        Screen.frames(on = main) { overlay(main) == null }

        dialog = idle(main)
        assertEquals(main.getString(R.string.switch_user), dialog.requireView().findViewById<TextView>(R.id.title_text).text.toString())
        dialog.requireView().findViewById<View>(R.id.title_text).performClick()
        Screen.frames(on = main) { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
