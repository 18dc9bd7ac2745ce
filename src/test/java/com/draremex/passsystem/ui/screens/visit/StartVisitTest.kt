package com.draremex.passsystem.ui.screens.visit

import com.draremex.passsystem.OnStub
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** carer1 (home care, visits on) opens a customer's visits, opens a visit and starts it as lead, tagged in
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
        VisitUi.startMorningVisit()
        val checkin = VisitUi.task("V1")["checkin"].asJsonObject
        assertEquals("MANUAL", checkin["checkinMode"].asString)
        assertEquals("Tag missing", checkin["checkinNonNfcReason"].asString)
        assertEquals("carer1", VisitUi.task("V1")["startedBy"].asString)
        // the screen shows the visit in progress
        VisitUi.frames { VisitUi.has("Visit in progress") }
    }
}
