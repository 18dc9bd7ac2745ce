package com.draremex.passsystem.ui.screens.visit

import com.draremex.passsystem.OnStub
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** carer1 starts a visit from the customer's visits, then cancels it before any task is done: the server's
 * visit is back to READY, its check-in gone and the cancel recorded, its booking SCHEDULED again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class CancelVisitTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun cancelVisit() {
        VisitUi.startMorningVisit()
        VisitUi.frames { VisitUi.has("Cancel visit, button") }
        VisitUi.click("Cancel visit, button")
        VisitUi.frames { VisitUi.task("V1")["status"].asString == "READY" }
        val visit = VisitUi.task("V1")
        assertFalse(visit.has("checkin"))
        assertEquals(true, visit.has("cancel"))
        assertEquals("SCHEDULED", visit["scheduledInfo"].asJsonObject["bookingInfo"].asJsonObject["status"].asString)
    }
}
