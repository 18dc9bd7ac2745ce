/*
 * Walks the account menu's two exits from one main screen: log out through its dialog, then remove
 * all data through its confirm. Each step waits for the next started activity and checks that it
 * is LoginActivity. The second step also checks that no user name is left stored.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.auth.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Log out goes back to the log-in; remove all data clears the session and goes back to the log-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AccountLogoutTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun logoutAndRemoveAllData() {
        val main = AccountUi.start()
        AccountUi.frames { AccountUi.has("Menu logout") }
        AccountUi.click("Menu logout")
        AccountUi.frames { AccountUi.has("Logout dialog button2") }
        AccountUi.click("Logout dialog button2")
        AccountUi.frames { shadowOf(main).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off Robolectric's queue, so the later peek waits
        // for the second start rather than seeing this one again.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        AccountUi.click("Menu remove all data")
        AccountUi.frames { AccountUi.has("CLEAR DATA DIALOG BUTTON POSITIVE") }
        AccountUi.click("CLEAR DATA DIALOG BUTTON POSITIVE")
        AccountUi.frames { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        val users = get<LocalUserRepositoryInterface>(LocalUserRepositoryInterface::class.java)
        // runBlocking runs the repository call on the test thread; null means the stored user name
        // was cleared.
        assertNull(runBlocking { users.getUserName() })
    }
}
