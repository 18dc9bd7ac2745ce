package com.draremex.passsystem.ui.screens.mfa

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import com.draremex.passsystem.ComposeUi
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.online
import com.draremex.passsystem.submitLogIn
import com.draremex.passsystem.toMainScreen
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyActivity
import com.draremex.passsystem.waitUntil
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MFA with an authenticator at log-in: the server asks for MFA; an authenticator set up (key copied, the app's code "Configured"), the log-in goes on to the first sync and the main screen. */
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
        val login = submitLogIn("mfauser", "password2")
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
        toMainScreen(login)
    }
}
