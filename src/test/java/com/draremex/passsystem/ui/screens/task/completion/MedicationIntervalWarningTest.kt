package com.draremex.passsystem.ui.screens.task.completion

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.networkUp
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A medication last given less than a day ago warns before it is given again; once the warning is closed the task is completed and DONE on the server. */
@RunWith(RobolectricTestRunner::class)
class MedicationIntervalWarningTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun warnedThenGiven() {
        val journey = Journey.openTask("Ibuprofen 200mg as needed (PRN)")
        val title = journey.getString(R.string.title_medication_warning)
        // the wifi network the screen listens for is there (the warning is only given online)
        Screen.frames(10, journey) { networkUp(); CompletionUi.shows(title) }
        CompletionUi.click(journey.getString(R.string.pending_tasks_cta_ok))
        Screen.frames(10, journey) { !CompletionUi.shows(title) }
        CompletionUi.click("Yes")
        Screen.frames(10, journey) { Screen.enabled(CompletionUi.nodes(), "Save and close task, button") }
        CompletionUi.click("Save and close task, button")
        Screen.frames(30, journey) { Journey.task("R7")["status"].asString == "DONE" }
        assertEquals("COMPLETE", Journey.task("R7")["result"].asJsonObject["status"].asString)
    }
}
