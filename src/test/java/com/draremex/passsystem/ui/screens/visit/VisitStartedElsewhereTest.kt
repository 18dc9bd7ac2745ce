package com.draremex.passsystem.ui.screens.visit

import com.draremex.passsystem.OnStub
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** carer1 started the morning visit on another device: logging in here shows it in progress on Mary's card, and the task sync
 * that follows keeps it there, listed, as one visit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class VisitStartedElsewhereTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun visitStartedElsewhereStaysInProgress() {
        OnStub.server.edit("tasks") { tasks ->
            tasks.map { it.asJsonObject }.first { it["id"].asString == "V1" }.apply {
                addProperty("status", "STARTED")
                addProperty("startedBy", "carer1")
                add("result", JsonParser.parseString("""{"status": "STARTED", "careworkerBid": "CW1", "careworkerDisplay": "Sam Taylor",
                    "checkinMode": "MANUAL", "checkinGPS": null, "notes": "", "bookingInfo": {"source": "stub", "sourceId": "B1001"}}"""))
            }
        }
        VisitUi.openVisits(VisitUi.start(), "Mary Jones")
        VisitUi.frames { VisitUi.has("Visit in progress") && VisitUi.has("Morning visit with Mary Jones (Mary)") }
        VisitUi.click("Morning visit with Mary Jones (Mary)")
        // the visit opened (its tasks shown) syncs the tasks every 2 minutes of the device's clock
        VisitUi.frames { VisitUi.has("Help with washing") }
        VisitUi.afterTaskSync { ShadowSystemClock.advanceBy(Duration.ofMinutes(2)) }
        assertTrue(VisitUi.texts().toString(), VisitUi.has("Visit in progress") && VisitUi.has("Morning visit"))
        // one visit in progress: the sync added no second tag-in of it (the panel would offer to switch between two)
        assertFalse(VisitUi.texts().toString(), VisitUi.has("Switch visit"))
    }
}
