package com.draremex.passsystem.ui.screens.visit

import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** carer1 starts a visit, adds notes and saves them (the visit can then be finished), gives the customer's
 * feedback, tags out manually with a reason and the visit is finished: the server's visit is DONE with those notes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class FinishVisitTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun finishVisit() {
        val card = VisitUi.startMorningVisit()
        VisitUi.frames { VisitUi.has("Add notes, button") }
        VisitUi.click("Add notes, button")
        // the notes screen alone in front: the fade from the visit view is over, so the screen is resumed (on resume
        // it sets its save button from the latest notes)
        VisitUi.frames { VisitUi.has("Save continue, button") && !VisitUi.has("Add notes, button") }
        VisitUi.type("Ate breakfast")
        VisitUi.frames(1) { true }
        // the app sent to the background and back: the typed notes still let the visit be saved
        VisitUi.card!!.pause().resume()
        VisitUi.frames(1) { true }
        // the visit's timer, in hours and minutes since the tag-in
        val timer = VisitUi.texts().filter { it.startsWith("Duration Expanded") }
        assertEquals(timer.toString(), true, timer.any { it.startsWith("Duration Expanded Visit 0 hours 0 minutes") })
        VisitUi.click("Save continue, button")
        // the customer's feedback (the card keeps drawing for a second while it opens): positive, then on
        VisitUi.frames { shadowOf(card).peekNextStartedActivityForResult()?.intent?.component?.className == FeedbackActivity::class.java.name }
        var drawn = 0
        VisitUi.frames { ++drawn == 10 }
        val started = shadowOf(card).nextStartedActivityForResult
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, started.intent).setup().get()
        // the positive answer's icon is shown, with room to tap
        val positive = feedback.findViewById<android.view.View>(R.id.thirdIconView)
        VisitUi.frames { positive.isShown && positive.width > 0 && positive.height > 0 }
        positive.performClick()
        feedback.findViewById<android.view.View>(R.id.feedbackEndButton).performClick()
        VisitUi.frames { feedback.isFinishing }
        shadowOf(card).receiveResult(started.intent, shadowOf(feedback).resultCode, shadowOf(feedback).resultIntent)
        // then tagging out, straight after
        VisitUi.tagManually(card, "Visit tag out")
        VisitUi.frames { VisitUi.task("V1")["status"].asString == "DONE" }
        val result = VisitUi.task("V1")["result"].asJsonObject
        assertEquals("Ate breakfast", result["notes"].asString)
        assertEquals("POSITIVE", result["feedback"].asString)
        assertEquals("MANUAL", result["checkoutMode"].asString)
        assertEquals("Tag missing", result["checkoutNonNfcReason"].asString)
    }
}
