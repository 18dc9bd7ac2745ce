/*
 * Logs carer1 in online first so the sync fills the stores and records LAST_SYNCED_TIME, then
 * rewrites that time and logs in through the offline button twice. With the time four days back
 * the screen must show the expired-offline dialog; with it one day back it must start
 * MainActivity. Every attempt builds its own LoginActivity through logIn with the same
 * credentials, and started reads which activities an attempt launched.
 */
package com.draremex.passsystem.shared.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.waitUntil
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Log in offline with the stored password hash while the last sync is under 3 days old; refused after 3 days. */
@RunWith(RobolectricTestRunner::class)
class OfflineLogInTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun logInOffline() {
        runBlocking { get<LocalOfficeRepositoryInterface>(LocalOfficeRepositoryInterface::class.java).setDefaultOfficeBid("OFF1") }
        // First an online log-in and the first sync fill the stores
        logIn(R.id.loginButton)
        val syncTimes = get<SyncEtagPreferences>(SyncEtagPreferences::class.java)
        // Waiting here lets the first sync write its own time before the test replaces it below.
        waitUntil(60) { syncTimes.getString(SyncEtagPreferences.LAST_SYNCED_TIME) != null }

        // The last sync four days back: refused
        syncTimes.insert(SyncEtagPreferences.LAST_SYNCED_TIME, DateTime.now().minusDays(4).toString())
        val expired = logIn(R.id.loginOfflineButton)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The expected text comes from the same screen's resources and is compared with the
        // dialog's value_text.
        assertEquals(expired.getString(R.string.auth_expired_offline_message), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.value_text).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // One day back: the stored hash lets the user in, straight to the main screen
        syncTimes.insert(SyncEtagPreferences.LAST_SYNCED_TIME, DateTime.now().minusDays(1).toString())
        val offline = logIn(R.id.loginOfflineButton)
        // Each check drains the queue of started intents, so MainActivity is looked for among
        // those started since the last check.
        waitUntil { MainActivity::class.java.name in started(offline) }
    }

    /**
     * The button id chooses the path: loginButton logs in online, loginOfflineButton offline; the
     * activity is returned so callers can read its resources and started intents.
     */
    private fun logIn(button: Int): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { activity.findViewById<View>(R.id.usernameInput) != null }
        activity.findViewById<EditText>(R.id.usernameInput).setText("carer1")
        activity.findViewById<EditText>(R.id.passwordInput).setText("password1")
        waitUntil { true }
        activity.findViewById<View>(button).performClick()
        return activity
    }

    /**
     * Returns the class names in start order and empties the queue, so a later call sees only
     * activities started after this one.
     */
    private fun started(activity: LoginActivity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
}
