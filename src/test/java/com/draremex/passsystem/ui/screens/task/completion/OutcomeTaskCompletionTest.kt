package com.draremex.passsystem.ui.screens.task.completion

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An outcome task rated on its information screen ("Walked with help"), changed on the completion screen's stars
 * ("Walked unaided") and saved is DONE on the server with that
 * statement, with no exception on any thread (TestApp fails the test on one). The rating answers "Was this completed?"
 * itself: the completion screen takes it from its route a frame after it first shows, and a tap before that (as on Yes)
 * would act on the unrated state, whose save stores nothing.
 */
@RunWith(RobolectricTestRunner::class)
class OutcomeTaskCompletionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun outcomeTaskDone() {
        val journey = Journey.openTask("Walking outcome")
        Screen.frames(10, journey) { Screen.texts(journey).any { it.contains("Walked with help") } }
        CompletionUi.click("Walked with help", containing = true)
        // Yes shows selected once the rating is taken (its floating Save clears its semantics, so it shows no Disabled)
        Screen.frames(10, journey) { CompletionUi.nodes().any { "Yes" in CompletionUi.labels(it) && it.config.getOrNull(SemanticsProperties.Selected) == true } }
        // another statement chosen on the completion screen's stars is named under them
        val named = { CompletionUi.nodes().count { "Walked unaided" in CompletionUi.labels(it) } }
        val before = named()
        CompletionUi.click("stars, Walked unaided", containing = true)
        Screen.frames(10, journey) { named() > before }
        CompletionUi.click("Save and close task, button")
        Screen.frames(30, journey) { Journey.task("R5")["status"].asString == "DONE" }
        val outcome = Journey.task("R5")["result"].asJsonObject["outcomes"].asJsonArray[0].asJsonObject
        assertEquals("Walked unaided", outcome["statement"].asString)
    }
}
