package com.draremex.passsystem.ui.widgets.recordbreaks

import com.draremex.passforcare.domain.usecases.recordbreak.CanRecordBreakUseCase
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.screens.visit.VisitUi
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In an office that records care workers' breaks, carer1 opens a visit; the break prompt asks about the last
 * break; the carer answers yes with a note and saves: the server's journal holds a BREAK entry with that answer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class RecordBreakTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun recordBreak() {
        OnStub.server.edit("offices") { offices ->
            offices.map { it.asJsonObject }.first { it["bid"].asString == "OFF1" }["settings"].asJsonObject
                .addProperty("enable.careworkerBreaks", true)
        }
        VisitUi.openVisits(VisitUi.start(), "Mary Jones")
        VisitUi.frames { VisitUi.has("Morning visit") }
        VisitUi.click("Morning visit")
        VisitUi.frames { VisitUi.has("Record break notes") }
        VisitUi.click("Yes")
        VisitUi.frames(1) { true }
        VisitUi.type("Lunch at noon")
        VisitUi.frames(1) { true }
        VisitUi.click("Action SAVE")
        VisitUi.frames(60) { OnStub.server.state("journal") != "[]" }
        val entry = JsonParser.parseString(OnStub.server.state("journal")).asJsonArray[0].asJsonObject
        assertEquals("BREAK", entry["category"].asString)
        assertEquals("Break taken: Yes\nNotes: Lunch at noon", entry["itemDetails"].asString)
        // the prompt is gone
        VisitUi.frames { !VisitUi.has("Record break notes") }
        // the recorded break is not asked again
        recordedBreakIsNotAskedAgain()
    }

    private fun recordedBreakIsNotAskedAgain() {
        val user = get<LocalUserRepositoryInterface>(LocalUserRepositoryInterface::class.java)
        val canRecordBreak = get<CanRecordBreakUseCase>(CanRecordBreakUseCase::class.java)
        val today = LocalDate.now()
        runBlocking {
            user.setLastBreakPromptDate(today.minusDays(1).toDateTimeAtStartOfDay())
            // yesterday's break is recorded: not asked again today
            assertEquals(false, canRecordBreak.run(today).first)
            // tomorrow the break of today is asked, not yesterday's again
            assertEquals(true to today.toDateTimeAtStartOfDay(), canRecordBreak.run(today.plusDays(1)))
        }
    }
}
