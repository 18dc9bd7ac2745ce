/*
 * Opens customer C3's card on its actions menu, checks that three task labels show, then taps one.
 * It then checks the recorded intent for the task journey. Screen.frames runs the paused looper
 * until each condition holds, and Robolectric only records the journey start without launching it.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import android.content.Intent
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivity
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivityParams
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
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
import org.robolectric.annotation.Config

/** A resident's actions: the card lists her tasks of today; a tap opens one in the task journey. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ActionsTest {
    /**
     * The OnStub server is shared by the class's tests.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun actions() {
        // Logs in to OFF2; the returned main-screen intent is not needed, because the card is
        // built directly.
        Screen.start(office = "OFF2")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", CustomerDetailsMenuItem.ACTIONS.name)
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        // Waits only for the drink task; the other two labels are then checked at once, without
        // further frames.
        Screen.frames(on = card) { Screen.node(card, "Afternoon drink") != null }
        // Each label is its own assertion message, so a failure names the missing task.
        listOf("Morning personal care", "Paracetamol 500mg").forEach { assertEquals(it, true, Screen.node(card, it) != null) }

        Screen.click(card, "Afternoon drink")
        Screen.frames { shadowOf(card).peekNextStartedActivity() != null }
        val started = shadowOf(card).nextStartedActivity
        assertEquals(VisitTaskJourneyActivity::class.java.name, started.component?.className)
        // The parcelable params are compared by equality against a Task whose first value is R2
        // and whose second is null.
        assertEquals(VisitTaskJourneyActivityParams.Task("R2", null), started.getParcelableExtra<VisitTaskJourneyActivityParams>("VisitTaskJourneyActivityParams"))
    }
}
