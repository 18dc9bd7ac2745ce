package com.draremex.passsystem.shared.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.networkUp
import com.draremex.passsystem.online
import com.draremex.passsystem.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start screen, then log in online through its form (empty field, wrong password), the first sync, the main screen. */
@RunWith(RobolectricTestRunner::class)
class LogInTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun logInOnline() {
        // A returning user: the office chosen last time is kept (else the office choice comes first)
        runBlocking { get<LocalOfficeRepositoryInterface>(LocalOfficeRepositoryInterface::class.java).setDefaultOfficeBid("OFF1") }
        online()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { activity.findViewById<View>(R.id.usernameInput) != null }
        // the device reports its network to the form's callbacks
        networkUp()
        // The start screen: the form, and the version label with the environment's URL (Custom: the stand-in)
        assertEquals("Version: 2.37.2.10733\n${OnStub.server.baseUrl()}", activity.findViewById<TextView>(R.id.versionLabel).text)
        val button = activity.findViewById<View>(R.id.loginButton)
        activity.findViewById<EditText>(R.id.usernameInput).setText("carer1")
        waitUntil { true }
        assertFalse(button.isEnabled)

        activity.findViewById<EditText>(R.id.passwordInput).setText("wrong")
        waitUntil { button.isEnabled }
        // online, "Log in" is the button shown (and "Log in offline" is not)
        assertTrue(button.isShown)
        assertFalse(activity.findViewById<View>(R.id.loginOfflineButton).isShown)
        button.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.login_401_error), dialog.findViewById<TextView>(R.id.value_text).text.toString())
        assertFalse(started(activity).contains(MainActivity::class.java.name))
        dialog.dismiss()

        activity.findViewById<EditText>(R.id.passwordInput).setText("password1")
        waitUntil { button.isEnabled }
        button.performClick()
        waitUntil(120) { activity.findViewById<View>(R.id.submitButton)?.isEnabled == true }
        activity.findViewById<View>(R.id.submitButton).performClick()
        waitUntil { activity.isFinishing }
        assertTrue(started(activity).contains(MainActivity::class.java.name))
    }

    private fun started(activity: LoginActivity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
}
