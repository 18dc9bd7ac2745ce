package com.draremex.passforcare.data.models

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An outcome task result read from the server and sent back keeps each outcome's bid. */
@RunWith(RobolectricTestRunner::class)
class TaskResultMapperTest {
    @Test
    fun outcomeBidSurvivesRoundTrip() {
        val start = DateTime(2026, 1, 5, 9, 0, DateTimeZone.UTC)
        val net = NetOutcomeTaskResult(
            start = start, end = start.plusMinutes(10), bodymaps = null, bodymapNotes = null, notes = "ok",
            outcomes = listOf(NetOutcomeTaskResult.NetOutcome("OB-7", "Settled", "Slept well", 2))
        )
        val sent = JSONObject(serializeTaskResult(toOutcomeTaskResult(net)))
        val outcome = sent.getJSONArray("outcomes").getJSONObject(0)
        assertEquals("OB-7", outcome.getString("outcomeBid"))
        assertEquals("Settled", outcome.getString("outcomeDisplay"))
    }
}
