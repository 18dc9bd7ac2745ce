/*
 * Opens George Smith's card, taps "Add unscheduled visit", tags in manually with the "Tag missing"
 * reason, then checks the stub server's tasks. started() re-parses the server's task list on each
 * call and keeps only C2's STARTED tasks, so the wait polls it until one appears.
 */
package com.draremex.passsystem.ui.screens.visit

import com.draremex.passsystem.OnStub
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** carer1 opens a customer's visits and adds an unscheduled visit, tagged in manually with a reason: the server
 * holds a new visit of that customer, STARTED with that check-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class UnscheduledVisitTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Tasks lacking customerBid or status give null here, so they are skipped rather than
     * throwing.
     */
    private fun started() = JsonParser.parseString(OnStub.server.state("tasks")).asJsonArray.map { it.asJsonObject }
        .filter { it["customerBid"]?.asString == "C2" && it["status"]?.asString == "STARTED" }

    @Test
    fun unscheduledVisit() {
        val card = VisitUi.openVisits(VisitUi.start(), "George Smith")
        VisitUi.frames { VisitUi.has("Add unscheduled visit, button") }
        VisitUi.click("Add unscheduled visit, button")
        VisitUi.tagManually(card, "Visit continue without nfc")
        VisitUi.frames { started().isNotEmpty() }
        // single() fails if more than one C2 visit is STARTED.
        val visit = started().single()
        // The new visit must not be the scheduled Tea visit V3, so the button created a task.
        assertEquals(true, visit["id"].asString != "V3")
        assertEquals("VisitTask", visit["schema"].asString)
        assertEquals("carer1", visit["startedBy"].asString)
        val checkin = visit["checkin"].asJsonObject
        assertEquals("MANUAL", checkin["checkinMode"].asString)
        assertEquals("Tag missing", checkin["checkinNonNfcReason"].asString)
    }
}
