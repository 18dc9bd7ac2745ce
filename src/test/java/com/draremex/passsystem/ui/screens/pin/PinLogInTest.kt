/*
 * Sets a PIN for carer1, then logs back in with it. An ordinary password log-in runs first, and
 * the test waits for its sync to finish before any PIN is set. The PIN is then set directly
 * through PinConfirmViewModel, not through its screen. A second LoginActivity must open on
 * PinLoginFragment, refuse a wrong PIN and, given the right one, start MainActivity.
 */
package com.draremex.passsystem.ui.screens.pin

import android.view.View
import android.widget.EditText
import com.draremex.passsystem.ComposeUi
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.shared.login.PinLoginFragment
import com.draremex.passsystem.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Set a PIN after a log-in; the next start asks for the PIN (PinLoginFragment) and it logs the user in. */
@RunWith(RobolectricTestRunner::class)
class PinLogInTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun logInWithPin() {
        // A default office is set before logging in, so carer1's two offices do not hold the
        // log-in at office choice.
        runBlocking { get<LocalOfficeRepositoryInterface>(LocalOfficeRepositoryInterface::class.java).setDefaultOfficeBid("OFF1") }
        val online = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { online.findViewById<View>(R.id.usernameInput) != null }
        online.findViewById<EditText>(R.id.usernameInput).setText("carer1")
        online.findViewById<EditText>(R.id.passwordInput).setText("password1")
        waitUntil { true }
        online.findViewById<View>(R.id.loginButton).performClick()
        val syncTimes = get<SyncEtagPreferences>(SyncEtagPreferences::class.java)
        // A last-synced time being present is taken as the end of the first sync, which is given
        // up to 60 s.
        waitUntil(60) { syncTimes.getString(SyncEtagPreferences.LAST_SYNCED_TIME) != null }

        // The PIN confirmation screen's model stores the PIN for the signed-in user
        val confirm = get<PinConfirmViewModel>(PinConfirmViewModel::class.java)
        runBlocking { confirm.setupPin("1357") }
        // state.value must already be set when setupPin returns, and it must report success.
        assertTrue(confirm.state.value!!.success)

        // A fresh start of the login screen: with a PIN stored, it must show PinLoginFragment.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { login.supportFragmentManager.findFragmentById(R.id.content_frame) is PinLoginFragment }
        val ui = ComposeUi(login.window.decorView)
        waitUntil { ui.has("3") }
        "2468".forEach { ui.click(it.toString()); waitUntil { true } }
        // 2468 is not the PIN that was set, so the wrong-PIN message must show before the right
        // PIN is entered.
        waitUntil { ui.has(login.getString(R.string.pin_is_wrong)) }
        "1357".forEach { ui.click(it.toString()); waitUntil { true } }
        // the PIN is checked in the background, then the open lock shows for a second: the clock runs on meanwhile
        Screen.frames {
            // Each pass takes started intents off the queue until one is MainActivity or none is
            // left; intents ahead of it are discarded.
            generateSequence { shadowOf(login).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name }
        }
    }
}
