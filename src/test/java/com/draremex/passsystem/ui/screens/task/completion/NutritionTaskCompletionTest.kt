package com.draremex.passsystem.ui.screens.task.completion

import androidx.compose.ui.semantics.SemanticsActions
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

/** A nutrition task completed (Yes, the count emptied, then two portions of fruit and vegetables eaten, save) is DONE on the server with that count. */
@RunWith(RobolectricTestRunner::class)
class NutritionTaskCompletionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun nutritionTaskDone() {
        val journey = Journey.openTask("Lunch meal")
        CompletionUi.click("Yes") // the completion screen opens with that answer
        Screen.frames(10, journey) { Screen.texts(journey).contains("Fruit and vegetables") }
        // the first count field is fruit and vegetables eaten
        val count = Screen.nodes(journey).first { it.config.contains(SemanticsActions.SetText) && it.config.getOrNull(SemanticsProperties.EditableText)?.text == "0" }
        Screen.type(count, "") // the digit deleted first, as backspace does
        Screen.type(count, "2")
        Screen.frames(10, journey) { Screen.texts(journey).contains("2") }
        CompletionUi.click("Save and close task, button")
        Screen.frames(30, journey) { Journey.task("R4")["status"].asString == "DONE" }
        val result = Journey.task("R4")["result"].asJsonObject
        assertEquals("COMPLETE", result["status"].asString)
        assertEquals(2, result["fruitsVegsConsumed"].asInt)
    }
}
