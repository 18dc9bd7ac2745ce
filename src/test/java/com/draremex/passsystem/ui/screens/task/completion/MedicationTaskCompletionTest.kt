/*
 * Checks task R3 in two steps. Answering No shows a reason prompt and keeps save disabled.
 * Switching to Yes removes the prompt, enables save, and after save and close the task is DONE on
 * the server. saveEnabled reads the Compose semantics tree, because the button's label may sit on
 * a node that has no click action of its own.
 */
package com.draremex.passsystem.ui.screens.task.completion

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A medication task marked not done asks for a reason and can't be saved without it; marked done, it is saved and is DONE on the server. */
@RunWith(RobolectricTestRunner::class)
class MedicationTaskCompletionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    private fun saveEnabled(journey: Activity): Boolean {
        var n = Screen.node(journey, "Save and close task, button")
        // Climbs parents until a node with OnClick is found; if the label is missing or no
        // ancestor is clickable, n ends null and save counts as not enabled.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n != null && !n.config.contains(SemanticsProperties.Disabled)
    }

    @Test
    fun medicationTaskDone() {
        val journey = Journey.openTask("Paracetamol 500mg")
        Screen.click(journey, "No")
        val reasonPrompt = journey.getString(R.string.tc__prompt_reason)
        Screen.frames(10, journey) { Screen.texts(journey).contains(reasonPrompt) }
        assertFalse(saveEnabled(journey))
        Screen.click(journey, "Yes")
        Screen.frames(10, journey) { !Screen.texts(journey).contains(reasonPrompt) && saveEnabled(journey) }
        // Still READY after switching to Yes: nothing reaches the server before the save.
        assertEquals("READY", Journey.task("R3")["status"].asString)
        Screen.click(journey, "Save and close task, button")
        Screen.frames(30, journey) { Journey.task("R3")["status"].asString == "DONE" }
        val result = Journey.task("R3")["result"].asJsonObject
        assertEquals("COMPLETE", result["status"].asString)
        // The result must carry task R3's taskBid, CPT23.
        assertEquals("CPT23", result["taskBid"].asString)
    }
}
