/*
 * Opens the account, waits for both MFA menu items, and clicks each one to read the
 * LoginJourneyActivity intent it starts. The e-mail item's intent carries MfaUpdate and the
 * authenticator item's intent carries MfaReview, each with its IdentityMethod, under the
 * STARTING_ROUTE and IDENTITY_METHOD extras. The e-mail intent is then used to build the journey,
 * which must show the e-mail entry text.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyActivity
import com.draremex.passsystem.ui.screens.login.compose.LoginJourneyStartingRoute
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The account lists the user's MFA identities (e-mail verified, authenticator not); each opens its journey. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AccountMfaTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun mfaIdentities() {
        val main = AccountUi.start()
        AccountUi.frames { AccountUi.has("Mfa menu item email") && AccountUi.has("Mfa menu item authenticator") }

        AccountUi.click("Mfa menu item email")
        AccountUi.frames { shadowOf(main).peekNextStartedActivity() != null }
        // Taking the intent with nextStartedActivity empties the queue, so the second peek
        // succeeds only once the authenticator item has started its own activity.
        val email = shadowOf(main).nextStartedActivity
        assertEquals(LoginJourneyActivity::class.java.name, email.component?.className)
        assertEquals(LoginJourneyStartingRoute.MfaUpdate, email.getSerializableExtra("STARTING_ROUTE"))
        assertEquals(IdentityMethod.Email, email.getSerializableExtra("IDENTITY_METHOD"))

        AccountUi.click("Mfa menu item authenticator")
        AccountUi.frames { shadowOf(main).peekNextStartedActivity() != null }
        val authenticator = shadowOf(main).nextStartedActivity
        assertEquals(LoginJourneyStartingRoute.MfaReview, authenticator.getSerializableExtra("STARTING_ROUTE"))
        assertEquals(IdentityMethod.Authenticator, authenticator.getSerializableExtra("IDENTITY_METHOD"))

        // the journey opens on the e-mail's update screen
        Robolectric.buildActivity(LoginJourneyActivity::class.java, email).setup()
        // Building the journey from the captured intent reproduces what the account started, so
        // this text shows which route it opened on.
        AccountUi.frames { AccountUi.has("Enter your email address") }
    }
}
