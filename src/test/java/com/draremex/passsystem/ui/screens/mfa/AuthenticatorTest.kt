/*
 * Sets up and verifies an authenticator through one LoginJourneyActivity, then unregisters it
 * through a second. journey() builds each activity from an intent that carries the Verification
 * journey type, the authenticator method and a starting route: MfaReview for the set-up and
 * MfaUpdate for the reset. Each step clicks a labelled node, and Screen.frames then pumps the
 * journey until a node of the next screen appears. The server's user record, read fresh by user(),
 * confirms each outcome, and the reset journey is built only after that record shows the
 * authenticator verified.
 */
package com.draremex.passsystem.ui.screens.mfa

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyActivity
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyStartingRoute
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MFA with an authenticator: from the account's authenticator row, the QR screen, the app's code verified; then the authenticator reset. */
@RunWith(RobolectricTestRunner::class)
class AuthenticatorTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Parses the server's users on every call, so each check sees the current record; first throws
     * if there is no carer1.
     */
    private fun user() = Screen.state("users").map { it.asJsonObject }.first { it["username"].asString == "carer1" }

    /** The journey the account's authenticator row opens (an unverified identity: its review; a verified one: its update). */
    private fun journey(route: LoginJourneyStartingRoute): Activity =
        Robolectric.buildActivity(
            LoginJourneyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginJourneyActivity::class.java)
                .putExtra("MFA_JOURNEY_TYPE", MfaJourneyType.Verification)
                .putExtra("STARTING_ROUTE", route)
                .putExtra("IDENTITY_METHOD", IdentityMethod.Authenticator)
        ).setup().get()

    @Test
    fun qrVerifyAndReset() {
        Screen.start()
        val setUp = journey(LoginJourneyStartingRoute.MfaReview)
        Screen.frames(on = setUp) { Screen.node(setUp, "Button next") != null }
        Screen.click(setUp, "Button next")
        // the key screen: the QR code and the key to copy
        val qrLink = "Mfa Warning View Qr Mfa Authenticator Qr Code Link"
        // The header must also be gone, so the wait passes only once the screen holding it has
        // left, not merely when the QR link has appeared.
        Screen.frames(on = setUp) { Screen.node(setUp, qrLink) != null && Screen.node(setUp, "Mfa Authenticator Header") == null }
        Screen.click(setUp, "Button Copy Text Mfa Checkbox Authenticator Setting")
        // This is the key the server holds pending. The clipboard must hold exactly this key,
        // which shows that the copied key is the one the server keeps for this set-up.
        val secret = user()["authenticatorPendingSecret"].asString
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals(secret, clipboard.primaryClip!!.getItemAt(0).text.toString())

        Screen.click(setUp, "Button next")
        Screen.frames(on = setUp) { Screen.node(setUp, "Configure") != null && Screen.node(setUp, qrLink) == null }
        // The code field is the first node that accepts SetText; appCode works out the current
        // code from the same secret.
        Screen.type(Screen.nodes(setUp).first { it.config.contains(SemanticsActions.SetText) }, appCode(secret))
        // The always-true condition just gives the typed code one Screen.frames pass before
        // Configure is clicked.
        Screen.frames(on = setUp) { true }
        Screen.click(setUp, "Configure")
        Screen.frames(on = setUp) { setUp.isFinishing }
        // RESULT_OK is the journey's success signal to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(setUp).resultCode)
        assertTrue(user()["authenticatorVerified"].asBoolean)

        // This is a second, separate journey: the MfaUpdate route opens the verified
        // authenticator's update, where Unregister is offered.
        val reset = journey(LoginJourneyStartingRoute.MfaUpdate)
        Screen.frames(on = reset) { Screen.node(reset, "Button unregister") != null }
        Screen.click(reset, "Button unregister")
        Screen.frames(on = reset) { reset.isFinishing }
        // Unregistering clears the verified flag on the server's record.
        assertFalse(user()["authenticatorVerified"].asBoolean)
    }
}

/** What the user's authenticator app shows for the secret now (the stand-in's own RFC 6238 code). */
fun appCode(secret: String): String =
    Class.forName("com.draremex.stub.server.Store").getDeclaredMethod("totp", String::class.java, Long::class.java)
        .apply { isAccessible = true }.invoke(null, secret, System.currentTimeMillis() / 30_000) as String
