package com.draremex.passsystem.clean.presentation.ui.tagOutReminder

import com.draremex.passsystem.OnStub
import com.draremex.passforcare.domain.repositories.VisitRepository
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get
import com.draremex.passsystem.ui.screens.visit.VisitUi
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 8: in an office that reminds care workers to tag out 10 minutes before a visit ends, carer1 starts a visit
 * that is already past that time: the reminder to tag out of it shows at once, and is marked shown. */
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
                .add("tagOutReminderConfig", JsonObject().apply { addProperty("timeRemainingReminderSeconds", 600) })
        }
        // as the backend sends a visit: its visitTaskId is its own id (the app finds a visit's reminders by it)
        OnStub.server.edit("tasks") { tasks ->
            tasks.map { it.asJsonObject }.first { it["id"].asString == "V1" }.addProperty("visitTaskId", "V1")
        }
        val card = VisitUi.openVisits(VisitUi.start(), "Mary Jones")
        VisitUi.frames { VisitUi.has("Morning visit") }
        VisitUi.click("Morning visit")
        VisitUi.frames { VisitUi.has("Tag in and start visit visit, button") }
        VisitUi.click("Tag in and start visit visit, button")
        VisitUi.frames { VisitUi.has("Ok") }
        VisitUi.click("Ok")
        VisitUi.tagManually(card, "Visit continue without nfc")
        VisitUi.frames { VisitUi.task("V1")["status"].asString == "STARTED" }
        // the reminder, over the visit in progress
        VisitUi.frames { VisitUi.has("Tag out reminder title") }
        val message = VisitUi.texts().filter { it.startsWith("Tag out reminder message") }
        assertTrue(message.toString(), message.any { it.contains("Mary") && it.endsWith("Morning visit") })
        // shown, the visit's reminder is marked so (it is not shown again)
        VisitUi.frames {
            runBlocking { get<VisitRepository>(VisitRepository::class.java).getTagOutReminders() }
                .first { it.visitId == "V1" }.visitFinishTagOutReminderShown
        }
    }
}
