package com.draremex.passsystem.ui.screens.task.completion

import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 5: an outcome task opens with its star rating and is rated on its information screen ("Walked with help"), with no
 * exception on any thread (TestApp fails the test on one). Saving it is not checked: Save stays disabled until "Was this
 * completed?" is answered, and the save then made reaches no server (left open).
 */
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
        Screen.frames(10, journey) { CompletionUi.shows("Yes") && CompletionUi.shows("Save and close task, button") }
    }
}
