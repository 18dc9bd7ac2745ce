/*
 * Drives LoginActivity and then TemporallyPasswordActivity, each built from the intent the one
 * before it recorded, with waitUntil polling between steps. On the change screen it first checks
 * the hints, input types and button labels. It then checks the policy and mismatch errors before a
 * valid, matching password is posted. The OnStub server's users must then hold the new password,
 * and a fresh LoginActivity must reach CleanSyncFragment.
 */
package com.draremex.passsystem.clean.presentation.ui.changePassword

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.shared.login.CleanSyncFragment
import com.draremex.passsystem.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The server's 403 with a temporary-password token opens TemporallyPasswordActivity; the new password is posted and logs in. */
@RunWith(RobolectricTestRunner::class)
class TemporaryPasswordTest {
    /**
     * The OnStub server is started before and stopped after all the class's tests.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun changeTemporaryPassword() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Waits for the form's username field before typing into it.
        waitUntil { login.findViewById<View>(R.id.usernameInput) != null }
        login.findViewById<EditText>(R.id.usernameInput).setText("newstarter")
        login.findViewById<EditText>(R.id.passwordInput).setText("temp1234")
        login.findViewById<View>(R.id.loginButton).performClick()
        var next: android.content.Intent? = null
        // nextStartedActivity takes each recorded intent out of the queue, so next keeps the one
        // seen; the wait ends once it names a component.
        waitUntil { shadowOf(login).nextStartedActivity?.also { next = it }?.component != null }
        assertEquals(TemporallyPasswordActivity::class.java.name, next!!.component?.className)

        val change = Robolectric.buildActivity(TemporallyPasswordActivity::class.java, next).setup().get()
        // Kept so its enabled state can be checked after the fields change.
        val update = change.findViewById<TextView>(R.id.updateButton)
        // the fields say what to type, the button what it does, and a weak password why Update stays off
        assertEquals(listOf(change.getString(R.string.login_form_password), change.getString(R.string.temporary_password_confirm)),
            listOf(R.id.passwordField, R.id.confirmPasswordField).map { change.findViewById<EditText>(it).hint?.toString() })
        // and hide what is typed
        assertEquals(List(2) { InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD },
            listOf(R.id.passwordField, R.id.confirmPasswordField).map { change.findViewById<EditText>(it).inputType })
        // The expected labels are resolved from the app's resources, so the check follows whatever
        // string values it defines.
        assertEquals(listOf(R.string.update, R.string.logout).map(change::getString),
            listOf(R.id.updateButton, R.id.logoutButton).map { change.findViewById<TextView>(it).text.toString() })
        // A short password must show the policy error with its message.
        change.findViewById<EditText>(R.id.passwordField).setText("Tide7")
        val policy = change.findViewById<TextView>(R.id.policyError)
        // Visibility and text are compared as one pair, so a failure reports both.
        assertEquals(true to change.getString(R.string.msg_password_policy), policy.isShown to policy.text.toString())
        // The two entries differ only in the final "!", so only the match check fails and Update
        // stays disabled.
        change.findViewById<EditText>(R.id.passwordField).setText("Newstart2024!")
        change.findViewById<EditText>(R.id.confirmPasswordField).setText("Newstart2024")
        assertFalse(update.isEnabled)
        assertEquals(change.getString(R.string.temporary_password_mismatch), change.findViewById<TextView>(R.id.matchError).text.toString())
        // With both fields equal, the click below posts the new password.
        change.findViewById<EditText>(R.id.confirmPasswordField).setText("Newstart2024!")
        update.performClick()
        waitUntil { shadowOf(change).nextStartedActivity?.also { next = it }?.component != null }
        // first throws if the server holds no user named newstarter.
        val user = com.google.gson.JsonParser.parseString(OnStub.server.state("users")).asJsonArray.map { it.asJsonObject }.first { it["username"].asString == "newstarter" }
        assertEquals("Newstart2024!", user["password"].asString)

        // After the change, the next activity is LoginActivity again, carrying the intent built by
        // the change screen.
        assertEquals(LoginActivity::class.java.name, next!!.component?.className)
        // LoginActivity logs in with the new password at once: past the log-in, the first sync starts
        val relogin = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // CleanSyncFragment appearing in the content frame is taken as proof that the log-in went
        // through.
        waitUntil { relogin.supportFragmentManager.findFragmentById(R.id.content_frame) is CleanSyncFragment }
    }
}
