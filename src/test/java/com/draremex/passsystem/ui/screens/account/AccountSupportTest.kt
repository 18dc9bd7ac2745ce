/*
 * From the account, sends diagnostics, waits for the success dialog, checks that the recorded
 * applogs state is not empty, and closes the dialog. Sync now must then start LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TASK set.
 */
package com.draremex.passsystem.ui.screens.account

import android.content.Intent
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.shared.auth.LoginActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Send diagnostics posts the app's logs to the server; sync now goes back through the log-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AccountSupportTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun diagnosticsAndSync() {
        val main = AccountUi.start()
        AccountUi.frames { AccountUi.has("Menu send report") }
        AccountUi.click("Menu send report")
        AccountUi.frames { AccountUi.has("COMMON SEND BUTTON") }
        AccountUi.click("COMMON SEND BUTTON")
        AccountUi.frames(60) { AccountUi.has("Account send diagnostic success dialog title") }
        // The applogs record is read only after the success title shows, so the check runs after
        // the send has been answered.
        assertTrue(Screen.state("applogs").size() > 0)
        AccountUi.click("Account send diagnostic success dialog button")
        AccountUi.frames { !AccountUi.has("Account send diagnostic success dialog title") }

        AccountUi.click("Menu sync")
        AccountUi.frames { shadowOf(main).peekNextStartedActivity() != null }
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // Infix and binds tighter than !=, so this tests (flags and FLAG_ACTIVITY_CLEAR_TASK) !=
        // 0, which looks at that flag bit alone.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
