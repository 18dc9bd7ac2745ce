package com.draremex.passsystem.ui.screens.visit

import com.draremex.passsystem.OnStub
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: carer1 (home care, visits on) opens a customer's visits, opens a visit and starts it as lead, tagged in
 * manually with a reason: the server's visit is STARTED with that check-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class StartVisitTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun startVisit() {
        val card = VisitUi.openVisits(VisitUi.start(), "Mary Jones")
        VisitUi.frames { VisitUi.has("Morning visit") }
        VisitUi.click("Morning visit")
        VisitUi.frames { VisitUi.has("Tag in and start visit visit, button") }
        VisitUi.click("Tag in and start visit visit, button")
        // It is past the visit's time: the overdue warning first
        VisitUi.frames { VisitUi.has("Ok") }
        VisitUi.click("Ok")
        VisitUi.tagManually(card, "Visit continue without nfc")
        VisitUi.frames { VisitUi.task("V1")["status"].asString == "STARTED" }
        val checkin = VisitUi.task("V1")["checkin"].asJsonObject
        assertEquals("MANUAL", checkin["checkinMode"].asString)
        assertEquals("Tag missing", checkin["checkinNonNfcReason"].asString)
        assertEquals("carer1", VisitUi.task("V1")["startedBy"].asString)
        // the screen shows the visit in progress
        VisitUi.frames { VisitUi.has("Visit in progress") }
    }
}
