/*
 * Walks a resident's ad-hoc task from the customer card through the ad-hoc options dialog, the
 * ad-hoc task list and the task journey. Robolectric only records started activities, so each next
 * activity is built by hand from the intent the previous one recorded. Screen.frames runs the
 * paused main looper between steps until a condition holds. At the end, the OnStub server's
 * "tasks" collection is read to find what was posted.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import android.widget.TextView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.settle
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An ad-hoc general task picked from a resident's actions (new action → General → the resident's ad-hoc task) is completed and posted. */
@RunWith(RobolectricTestRunner::class)
class AdHocTaskTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun adHocGeneralTaskDone() {
        // Logs in to office OFF2 and pauses the choreographer; the returned main-screen intent is
        // not used, since the card is built directly below.
        Screen.start(office = "OFF2")
        // The extras name the customer and make the card open on its actions menu.
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", CustomerDetailsMenuItem.ACTIONS.name)
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        // Waits up to 30 s for the add button's label; if it never shows, frames fails and lists
        // the texts the card shows.
        Screen.frames(30, card) { Screen.node(card, "add new action, button") != null }
        Screen.click(card, "add new action, button")
        // Assigned inside the polling lambda, so the view found on the last successful poll is
        // still held after frames returns.
        var general: View? = null
        Screen.frames(20, card) {
            // The dialog fragment is looked up by tag, and as? yields null until it is attached,
            // so the poll simply retries.
            val d = card.supportFragmentManager.findFragmentByTag("adHocBottomDialogOptions") as? AdHocNewTaskOptionsBottomDialog
            general = d?.dialog?.findViewById(R.id.adHocDialogGeneralTask)
            general?.visibility == View.VISIBLE
        }
        // frames returns only once the condition held, so general is non-null and visible here.
        general!!.performClick()
        // peek leaves the recorded intent in the queue, and the next line takes it out.
        Screen.frames(10) { shadowOf(card).peekNextStartedActivity() != null }
        val list = Robolectric.buildActivity(AdHocTaskListActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        Screen.frames(20, list) { Screen.texts(list).contains("Extra snack") }
        // The first TextView whose whole text is "Extra snack"; the text view itself need not be
        // the clickable part of the row.
        var item: View = Screen.views(list.window.decorView).first { it is TextView && it.text.toString() == "Extra snack" }
        // Climbs parents until one has a click listener; the cast throws if it reaches a parent
        // that is not a View.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        Screen.frames(10) { shadowOf(list).peekNextStartedActivity() != null }
        val journey = Robolectric.buildActivity(VisitTaskJourneyActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        Screen.frames(20, journey) { Screen.node(journey, "Yes") != null }
        Screen.click(journey, "Yes")
        Screen.frames(10, journey) { Screen.texts(journey).contains("Anything to add?") }
        // Runs two more seconds of frames with no condition before the field is typed into.
        settle(2)
        // The first semantics node with a SetText action is taken as the notes field; type fails
        // if it is disabled.
        Screen.type(Screen.nodes(journey).first { it.config.contains(SemanticsActions.SetText) }, "Helped with lunch")
        Screen.frames(10, journey) { Screen.texts(journey).contains("Helped with lunch") }
        Screen.click(journey, "Save and close task, button")
        // The post reaches the server in the background, so the server's state is polled until an
        // ad-hoc task appears.
        Screen.frames(30, journey) { adhoc() != null }
        val task = adhoc()!!
        assertEquals("C3", task["customerBid"].asString)
        assertEquals("Helped with lunch", task["result"].asJsonObject["notes"].asString)
    }

    /**
     * The first task that has an "adhoc" field set to true, or null while none has been posted.
     */
    private fun adhoc() = Screen.state("tasks").map { it.asJsonObject }.firstOrNull { it.has("adhoc") && it["adhoc"].asBoolean }
}
