/*
 * Logs carer1 in through LoginActivity and follows the log-in through office choice into the first
 * sync. The login screen starts LoginJourneyActivity at the OfficeSelection route. The test
 * captures that intent, builds the journey from it, picks an office, and checks the journey's
 * result and the stored default office. The result is then handed back to the login screen with
 * receiveResult, and the log-in must reach CleanSyncFragment in the chosen office.
 */
package com.draremex.passsystem.ui.screens.office

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draremex.passsystem.ComposeUi
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.shared.login.CleanSyncFragment
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyActivity
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyStartingRoute
import com.draremex.passsystem.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A user of two offices with no default office chooses one (OfficeSelection); the log-in goes on in that office. */
@RunWith(RobolectricTestRunner::class)
class OfficeSelectionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun chooseOfficeAtLogIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { login.findViewById<View>(R.id.usernameInput) != null }
        login.findViewById<EditText>(R.id.usernameInput).setText("carer1")
        login.findViewById<EditText>(R.id.passwordInput).setText("password1")
        login.findViewById<View>(R.id.loginButton).performClick()
        var next: Intent? = null
        // nextStartedActivity takes each started intent off the queue. The one with a component is
        // kept in next, because the same intent both builds the journey and is passed back with
        // its result.
        waitUntil { shadowOf(login).nextStartedActivity?.also { next = it }?.component != null }
        assertEquals(LoginJourneyActivity::class.java.name, next!!.component?.className)
        // The route extra shows that the login screen asked for office choice rather than another
        // step.
        assertEquals(LoginJourneyStartingRoute.OfficeSelection, next!!.getSerializableExtra("STARTING_ROUTE"))

        val journey = Robolectric.buildActivity(LoginJourneyActivity::class.java, next).setup().get()
        val ui = ComposeUi(journey.window.decorView)
        waitUntil { ui.has("Oak House") }
        ui.click("Oak House")
        waitUntil { true }
        ui.click(journey.getString(R.string.btn_continue))
        // the screen waits a second before it hands back: the clock runs on meanwhile
        Screen.frames { journey.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(journey).resultCode)
        val offices = get<LocalOfficeRepositoryInterface>(LocalOfficeRepositoryInterface::class.java)
        // The chosen office is already stored as the default when the journey ends, before the
        // login screen sees the result.
        assertEquals("OFF2", runBlocking { offices.getDefaultOfficeBid() })

        // Passes the journey's OK result back to the login screen together with the intent that
        // started it, just as the journey's own return would.
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null)
        waitUntil { login.supportFragmentManager.findFragmentById(R.id.content_frame) is CleanSyncFragment }
        // the sync screen: Oak House has no messages for its users, and says so
        waitUntil { login.findViewById<TextView>(R.id.tvMessagesEmptyResult)?.isShown == true }
        // The empty-messages text must be exactly the app's own string.
        assertEquals(login.getString(R.string.sync_messages_empty), login.findViewById<TextView>(R.id.tvMessagesEmptyResult).text.toString())
        val users = get<LocalUserRepositoryInterface>(LocalUserRepositoryInterface::class.java)
        // The user repository also holds OFF2, so the whole log-in moved to that office, not only
        // the default office.
        assertEquals("OFF2", runBlocking { users.getOfficeBid() })
    }
}
