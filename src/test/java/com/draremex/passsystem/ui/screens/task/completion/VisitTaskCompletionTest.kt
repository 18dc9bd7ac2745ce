package com.draremex.passsystem.ui.screens.task.completion

import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.visit.VisitUi
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A task of the morning visit carer1 has started, completed (Yes, save and close), is DONE on the server and
 * the visit shows again, with no exception on any thread. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class VisitTaskCompletionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun visitTaskDone() {
        VisitUi.startMorningVisit()
        VisitUi.frames { VisitUi.has("Help with washing") }
        VisitUi.click("Help with washing")
        VisitUi.frames { VisitUi.has("Yes") }
        VisitUi.click("Yes")
        VisitUi.frames { Screen.enabled(CompletionUi.nodes(), "Save and close task, button") }
        VisitUi.click("Save and close task, button")
        VisitUi.frames { VisitUi.task("T1")["status"].asString == "DONE" }
        VisitUi.frames { !VisitUi.has("Save and close task, button") && VisitUi.has("Help with washing") }
    }
}
