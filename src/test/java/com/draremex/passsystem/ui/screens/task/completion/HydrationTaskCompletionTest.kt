/*
 * Completes hydration task R2 by answering Yes, turning the consumed-during-visit answer from No
 * to Yes and saving, then reads the server's result. The toggle's state is read from its label,
 * which ends in ", No" before the click. The test clicks that row and waits until the same text
 * ends in "Yes" instead.
 */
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

/** A hydration task completed (Yes, fluid consumed during the visit, save) is DONE on the server with those answers. */
@RunWith(RobolectricTestRunner::class)
class HydrationTaskCompletionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun hydrationTaskDone() {
        val journey = Journey.openTask("Afternoon drink")
        CompletionUi.click("Yes") // the completion screen opens with that answer
        Screen.frames(10, journey) { Screen.texts(journey).any { it.startsWith("Hydration consumed ") && it.endsWith(", No") } }
        // Of the labels starting "Hydration consumed ", the one without "last" is the row toggled.
        val consumed = Screen.texts(journey).first { it.startsWith("Hydration consumed ") && !it.contains("last") }
        CompletionUi.click(consumed)
        // removeSuffix("No") + "Yes" builds the label the row must show once it is switched on.
        Screen.frames(10, journey) { Screen.texts(journey).contains(consumed.removeSuffix("No") + "Yes") }
        CompletionUi.click("Save and close task, button")
        Screen.frames(30, journey) { Journey.task("R2")["status"].asString == "DONE" }
        val result = Journey.task("R2")["result"].asJsonObject
        assertEquals("COMPLETE", result["status"].asString)
        // The server flag must be true, matching the row switched to Yes.
        assertEquals(true, result["fluidConsumedDuringVisit"].asBoolean)
    }
}
