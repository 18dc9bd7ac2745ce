package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.DateTimeDeserializer
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.AdHocBaseTaskMapper
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.model.ObservationSelectionGroup
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn
import com.draremex.passsystem.clean.utils.toLocalDateTimeISO8601String
import com.google.gson.GsonBuilder
import com.squareup.moshi.Moshi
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
        // an ad-hoc outcome task keeps its bid; the wire formats keep their fields
        adHocOutcomeTaskKeepsItsBid()
        wireFormatsKeepTheirFields()
        // a form result without one of its selection groups still maps, with that group empty
        assertEquals(ObservationSelectionGroup(emptyList(), 0), BaseTaskMapper().getObservationSelectionGroup(JSONObject("""{"totalScore":3}"""), "weightLoss"))
    }

    private fun adHocOutcomeTaskKeepsItsBid() {
        val mapper = AdHocBaseTaskMapper()
        val item = AdHocTaskItem(primaryKey = 0, templateBid = "T1", customerBid = "C3", displayName = "Mood", start = null,
            carePlanVersion = null, notes = null, officeBid = "OFF2", taskType = TaskType.OUTCOMES_V2, bid = "TB-1", snomedCode = null,
            bodyMapsData = null)
        assertEquals("TB-1", mapper.getTaskBid(mapper.transformAdHocItem(item, null)))
    }

    private fun wireFormatsKeepTheirFields() {
        val gson = GsonBuilder().registerTypeAdapter(DateTime::class.java, DateTimeDeserializer()).create()
        val visit = gson.fromJson("""{"checkinMode":"NFC","start":"2026-01-05T09:00:00.000Z","bookingId":7}""", VisitTaggedIn::class.java)
        assertEquals(VisitCheckMode.NFC, visit.tagInMode)
        assertEquals(DateTime(2026, 1, 5, 9, 0, DateTimeZone.UTC).millis, visit.tagInTime.millis)

        val lite = NetCustomerLiteJsonAdapter(Moshi.Builder().build()).fromJson(
            """{"bid":"C1","uuid":"u1","dob":"1938-04-12","detailsModified":"2026-01-04T10:00:00"}""")!!
        assertEquals("2026-01-04T10:00:00", lite.detailsModified)

        val t = DateTime(2024, 7, 5, 14, 30, 0, DateTimeZone.forOffsetHours(1))
        assertEquals("2024-07-05T13:30:00Z", t.toLocalDateTimeISO8601String())
    }
}
