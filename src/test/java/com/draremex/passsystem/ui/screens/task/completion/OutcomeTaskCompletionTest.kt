package com.draremex.passsystem.ui.screens.task.completion

import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: an outcome task rated on its information screen ("Walked with help"), marked done and saved is DONE on the server with that statement and score, with no exception on any thread. */
@RunWith(RobolectricTestRunner::class)
class OutcomeTaskCompletionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun outcomeTaskRated() {
        val journey = Journey.openTask("Walking outcome")
        Screen.frames(10, journey) { Screen.texts(journey).any { it.contains("Walked with help") } }
        CompletionUi.click("Walked with help", containing = true)
        Screen.frames(10, journey) { CompletionUi.shows("Yes") }
        CompletionUi.click("Yes")
        Screen.frames(10, journey) { CompletionUi.enabled("Save and close task, button") }
        CompletionUi.click("Save and close task, button")
        Screen.frames(30, journey) { Journey.task("R5")["status"].asString == "DONE" }
        val result = Journey.task("R5")["result"].asJsonObject
        val outcome = result["outcomes"].asJsonArray[0].asJsonObject
        assertEquals("Walked with help", outcome["statement"].asString)
        assertEquals(2, outcome["score"].asInt)
    }
}
