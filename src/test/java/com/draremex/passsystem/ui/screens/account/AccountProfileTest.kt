/*
 * Opens the account, waits for the profile texts, then opens my documents and clicks one document.
 * The test passes when the started intent targets DocumentV2Activity.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2Activity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The account tab shows the profile card (name, role, photo); my documents lists the care worker's own and opens one in DocumentV2Activity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AccountProfileTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun profileAndDocuments() {
        val main = AccountUi.start()
        // The profile card counts as shown only when both texts are present in the same pass.
        AccountUi.frames { AccountUi.has("Sam Taylor") && AccountUi.has("ST") }
        AccountUi.frames { AccountUi.has("Menu careworker documents") }
        AccountUi.click("Menu careworker documents")
        AccountUi.frames { AccountUi.has("Training record") }
        AccountUi.click("Training record")
        // Clicking the document starts an activity rather than changing main, so the test reads
        // the next started intent.
        AccountUi.frames { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).nextStartedActivity
        assertEquals(DocumentV2Activity::class.java.name, started.component?.className)
    }
}
