/*
 * Drives a general task through its journey against the stub server, which is shared by the class.
 * It opens the task, answers Yes, types a note and then saves and closes. The server's copy of
 * task R1 is checked twice: it must still be READY after typing and DONE after the save. The final
 * asserts read the result object the server recorded.
 */
package com.draremex.passsystem.ui.screens.task.completion

import androidx.compose.ui.semantics.SemanticsActions
import com.draremex.passsystem.OnStub

import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.settle
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A general task completed from its journey (Yes, notes, save and close) is DONE on the server with the notes entered. */
@RunWith(RobolectricTestRunner::class)
class GeneralTaskCompletionTest {
    /**
     * JvmStatic makes these static for JUnit, so the stub server starts once before all tests of
     * the class and stops once after them.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun generalTaskDone() {
        val journey = Journey.openTask("Morning personal care")
        Screen.click(journey, "Yes")
        Screen.frames(10, journey) { Screen.texts(journey).contains("Anything to add?") }
        settle(2)
        // The first node that accepts SetText is taken as the notes field; if none exists, first
        // throws and the test fails.
        Screen.type(Screen.nodes(journey).first { it.config.contains(SemanticsActions.SetText) }, "Washed and dressed")
        Screen.frames(10, journey) { Screen.texts(journey).contains("Washed and dressed") }
        // nothing is sent while the task is being edited
        assertEquals("READY", Journey.task("R1")["status"].asString)
        Screen.click(journey, "Save and close task, button")
        // Polls the server's copy of R1 until the save has reached it as DONE.
        Screen.frames(30, journey) { Journey.task("R1")["status"].asString == "DONE" }
        val result = Journey.task("R1")["result"].asJsonObject
        assertEquals("COMPLETE", result["status"].asString)
        assertEquals("Washed and dressed", result["notes"].asString)
    }
}
