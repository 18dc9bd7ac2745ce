package com.draremex.passsystem.ui.screens.mfa

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.draremex.passsystem.ComposeUi
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.shared.login.CleanSyncFragment
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyActivity
import com.draremex.passsystem.networkUp
import com.draremex.passsystem.online
import com.draremex.passsystem.waitUntil
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The server's Required-Action starts MFA; choose an identity (e-mail, then the authenticator), a wrong code is refused, the authenticator's code lets the log-in go on. */
@RunWith(RobolectricTestRunner::class)
class MfaLogInTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun verifyCodeAtLogIn() {
        // the user has also set up an authenticator
        val secret = "JBSWY3DPEHPK3PXP"
        OnStub.server.edit("users") { users ->
            users.map { it.asJsonObject }.first { it["username"].asString == "mfauser" }.apply {
                addProperty("authenticatorVerified", true)
                addProperty("authenticatorSecret", secret)
            }
        }
        online()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { login.findViewById<View>(R.id.usernameInput) != null }
        login.findViewById<EditText>(R.id.usernameInput).setText("mfauser")
        login.findViewById<EditText>(R.id.passwordInput).setText("password2")
        val button = login.findViewById<View>(R.id.loginButton)
        waitUntil { networkUp(); button.isShown && button.isEnabled }
        button.performClick()
        var next: Intent? = null
        waitUntil { shadowOf(login).nextStartedActivity?.also { next = it }?.component != null }
        assertEquals(LoginJourneyActivity::class.java.name, next!!.component?.className)

        val journey = Robolectric.buildActivity(LoginJourneyActivity::class.java, next).setup().get()
        val ui = ComposeUi(journey.window.decorView)
        waitUntil { ui.has("example.com") }
        // the e-mail is shown masked after its first four characters
        assertTrue(ui.has("jo.p****@example.com"))
        ui.click("example.com")
        waitUntil { ui.has("Enter code here") }
        // a code pasted with a space between its halves keeps all six digits
        ui.type("123 456")
        waitUntil(5) { ui.has("123456") }
        // the e-mail's code entry opens; another way: the authenticator's
        ui.click(journey.getString(R.string.show_other_methods))
        waitUntil { ui.has(journey.getString(R.string.mfa_identities_authenticator)) }
        ui.click(journey.getString(R.string.mfa_identities_authenticator))
        waitUntil { ui.has(journey.getString(R.string.enter_code_auth)) }
        val code = appCode(secret)
        ui.type(if (code == "123456") "654321" else "123456")
        waitUntil { true }
        ui.click(journey.getString(R.string.verify))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val error = ComposeUi(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(error.has("incorrect"))
        error.click("OK")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true }

        ui.type(appCode(secret))
        waitUntil { true }
        ui.click(journey.getString(R.string.verify))
        waitUntil { ui.has("Verified") }
        // "Verified" shows for a second before the log-in goes on: the clock runs on meanwhile
        Screen.frames { journey.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(journey).resultCode)
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null)
        // the server now trusts this device, and the new token opens the office's routes (the first sync starts)
        val user = JsonParser.parseString(OnStub.server.state("users")).asJsonArray.map { it.asJsonObject }.first { it["username"].asString == "mfauser" }
        assertEquals(1, user.getAsJsonArray("trustedDevices").size())
        waitUntil { login.supportFragmentManager.findFragmentById(R.id.content_frame) is CleanSyncFragment }
    }
}
