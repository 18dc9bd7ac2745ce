package com.draremex.passsystem.clean.presentation.ui.tagOutReminder

import com.draremex.passsystem.OnStub
import com.draremex.passforcare.domain.repositories.VisitRepository
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get
import com.draremex.passsystem.ui.screens.visit.VisitUi
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** In an office that reminds care workers to tag out when a visit's last task is done (a visit without tasks:
 * at its end), carer1 starts a visit that ends 90 s later: the reminder to tag out of it shows when its time comes (the
 * wall clock's: it is posted on the main looper and checked against the wall clock), once, and the visit stays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class TagOutReminderTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun tagOutReminder() {
        OnStub.server.edit("offices") { offices ->
            offices.map { it.asJsonObject }.first { it["bid"].asString == "OFF1" }["settings"].asJsonObject
                .add("tagOutReminderConfig", JsonObject().apply { addProperty("lastTaskCompletedReminderSeconds", 60) })
        }
        // the visit without its tasks, from 10 minutes ago (the office warns of a start 5 minutes off) until 90 s from now
        val now = LocalDateTime.now().withNano(0)
        val due = now.plusSeconds(90)
        val time = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        OnStub.server.edit("tasks") { tasks ->
            tasks.filter { it.asJsonObject["visitTaskId"]?.takeUnless { it.isJsonNull }?.asString == "V1" && it.asJsonObject["id"].asString != "V1" }
                .forEach { tasks.remove(it) }
            tasks.map { it.asJsonObject }.first { it["id"].asString == "V1" }.apply {
                addProperty("start", now.minusMinutes(10).format(time))
                addProperty("end", due.format(time))
            }
        }
        VisitUi.startMorningVisit()
        assertFalse(VisitUi.has("Tag out reminder title"))
        // the reminder, over the visit in progress, when it is due
        VisitUi.frames(150) { VisitUi.has("Tag out reminder title") }
        assertFalse(LocalDateTime.now().isBefore(due))
        val message = VisitUi.texts().filter { it.startsWith("Tag out reminder message") }
        assertTrue(message.toString(), message.any { it.contains("Mary") && it.endsWith("Morning visit") })
        // shown, the visit's reminder is marked so; once no check of it is under way either (each holds the shared lock),
        // every screen that was to show it does (the host keeps the main screen started under the card: it shows there too
        // when its check read the reminder before the mark), and it is acknowledged on each
        val marked = { runBlocking { get<VisitRepository>(VisitRepository::class.java).getTagOutReminders() }.first { it.visitId == "V1" }.lastTaskTagOutReminderShown }
        VisitUi.frames { marked() && !TagOutReminderMutexProvider.mutex.isLocked }
        val shown = { VisitUi.texts().count { it == "Acknowledge" } }
        while (shown() > 0) shown().let { n -> VisitUi.click("Acknowledge"); VisitUi.frames { shown() < n } }
        // not shown again; the visit stays in progress
        var steps = 0
        VisitUi.frames { ++steps == 50 }
        assertFalse(VisitUi.texts().toString(), VisitUi.has("Tag out reminder title"))
        assertTrue(VisitUi.has("Visit in progress"))
    }
}
