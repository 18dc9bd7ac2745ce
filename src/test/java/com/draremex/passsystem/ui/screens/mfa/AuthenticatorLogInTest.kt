package com.draremex.passsystem.ui.screens.mfa

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.draremex.passsystem.ComposeUi
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.enter
import com.draremex.passsystem.networkUp
import com.draremex.passsystem.online
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.tap
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyActivity
import com.draremex.passsystem.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job A5 (authenticator at log-in): the server asks for MFA; an authenticator set up (key copied, the app's code "Configured"), the log-in goes on to the first sync and the main screen. */
@RunWith(RobolectricTestRunner::class)
class AuthenticatorLogInTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun setUpAtLogIn() {
        // the server asks this user (no authenticator yet) to verify MFA: the journey lists every identity
        OnStub.server.edit("users") { users ->
            users.map { it.asJsonObject }.first { it["username"].asString == "mfauser" }.addProperty("requiredAction", "optional_mfa_verification")
        }
        online()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { login.findViewById<View>(R.id.usernameInput) != null }
        networkUp()
        login.findViewById<EditText>(R.id.usernameInput).enter("mfauser")
        login.findViewById<EditText>(R.id.passwordInput).enter("password2")
        val button = login.findViewById<View>(R.id.loginButton)
        waitUntil { button.isEnabled }
        button.tap()
        var next: Intent? = null
        waitUntil { shadowOf(login).nextStartedActivity?.also { next = it }?.component != null }

        val journey = Robolectric.buildActivity(LoginJourneyActivity::class.java, next).setup().get()
        val ui = ComposeUi(journey.window.decorView)
        val authenticator = journey.getString(R.string.mfa_identities_label)
        Screen.frames(on = journey) { ui.has(authenticator) }
        ui.click(authenticator)
        Screen.frames(on = journey) { ui.has("Button next") }
        ui.click("Button next")
        // the key screen: the key copied for the authenticator app
        val copy = "Button Copy Text Mfa Checkbox Authenticator Setting"
        Screen.frames(on = journey) { ui.has(copy) && !ui.has("Mfa Authenticator Header") }
        ui.click(copy)
        val secret = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        ui.click("Button next")
        Screen.frames(on = journey) { ui.has("Configure") && !ui.has(copy) }
        ui.type(appCode(secret))
        Screen.frames { true }
        ui.click("Configure")
        Screen.frames(on = journey) { journey.isFinishing }
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null)
        // the token the set-up gave opens the office's routes: the first sync, then the main screen
        waitUntil(120) { login.findViewById<View>(R.id.submitButton)?.isEnabled == true }
        login.findViewById<View>(R.id.submitButton).tap()
        waitUntil { login.isFinishing }
        assertTrue(generateSequence { shadowOf(login).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name })
    }
}
