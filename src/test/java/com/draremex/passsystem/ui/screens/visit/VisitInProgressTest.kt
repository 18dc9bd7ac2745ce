package com.draremex.passsystem.ui.screens.visit

import com.draremex.passsystem.OnStub
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** carer1 starts the morning visit (it began 15 minutes before the stand-in started); the task sync that follows keeps it in progress on
 * the device, its panel over the card and its entry in the card's list, as one visit. The office deletes her lunch visit meanwhile: that
 * sync takes it off the card's list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class VisitInProgressTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun visitStaysInProgressThroughSyncs() {
        VisitUi.startMorningVisit()
        VisitUi.frames { VisitUi.has("Visit in progress") && VisitUi.has("Lunch visit") }
        OnStub.server.edit("tasks") { tasks ->
            tasks.map { it.asJsonObject }.first { it["id"].asString == "V2" }.apply {
                addProperty("status", "DELETED")
                addProperty("modified", "${LocalDate.now()}T23:59:59")
            }
        }
        VisitUi.afterTaskSync()
        assertTrue(VisitUi.texts().toString(), VisitUi.has("Visit in progress") && VisitUi.has("Morning visit"))
        assertFalse(VisitUi.texts().toString(), VisitUi.has("Lunch visit"))
        // one visit in progress: the sync added no second tag-in of it (the panel would offer to switch between two)
        assertFalse(VisitUi.texts().toString(), VisitUi.has("Switch visit"))
    }
}
