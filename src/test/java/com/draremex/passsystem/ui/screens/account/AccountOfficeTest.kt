/*
 * Opens the office details from the account, then switches to another office and follows the
 * forced re-login. While waiting for the confirm control to be enabled, the test reports the
 * network as up on every pass. The re-login intent is built into a real LoginActivity, and once
 * its submit button is enabled the stored office bid must be OFF2.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passsystem.networkUp
import android.view.View
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.auth.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The office details of the account; switching to the other office logs in again and syncs that office. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AccountOfficeTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun officeDetailsAndSwitch() {
        val main = AccountUi.start()
        AccountUi.frames { AccountUi.has("Riverside Home Care") }
        AccountUi.click("Riverside Home Care")
        // The details screen counts as open once a text starts with the office phone number; the
        // address is then looked for among all texts.
        AccountUi.frames { AccountUi.texts().any { it.startsWith("0113 4960000") } }
        assertTrue(AccountUi.texts().any { it.contains("1 River Street") })

        AccountUi.click("Account Change Office")
        AccountUi.frames { AccountUi.has("Oak House") }
        AccountUi.click("Oak House")
        // confirmed once the screen knows the network is up (a device tells it)
        AccountUi.frames { networkUp(); Screen.enabled(AccountUi.nodes(), "Office selection cta confirm") }
        AccountUi.click("Office selection cta confirm")
        // The wait passes only when the next queued start is LoginActivity; any other activity at
        // the head of the queue keeps it waiting.
        AccountUi.frames { shadowOf(main).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        val relogin = shadowOf(main).nextStartedActivity
        // ForcedOfficeSwitch defaults to false here, so a missing extra fails the assertion just
        // as a false one does.
        assertTrue(relogin.getBooleanExtra("ForcedOfficeSwitch", false))

        // the log-in syncs the new office and goes on to the main screen
        val login = Robolectric.buildActivity(LoginActivity::class.java, relogin).setup().get()
        AccountUi.frames(120) { login.findViewById<View>(R.id.submitButton)?.isEnabled == true }
        val users = get<LocalUserRepositoryInterface>(LocalUserRepositoryInterface::class.java)
        assertEquals("OFF2", runBlocking { users.getOfficeBid() })
    }
}
