/*
 * Completes task R8, which needs a witness. The test types the witness's name, draws a stroke on
 * the signature pad in its dialog and confirms. It then checks the server's result for that name
 * and a non-empty signature. The pad is a classic View, so it is driven with raw MotionEvents
 * rather than semantics actions.
 */
package com.draremex.passsystem.ui.screens.task.completion

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.settle
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A task that needs a witness: the witness's name and signature (drawn in the signature dialog) are sent with the DONE task. */
@RunWith(RobolectricTestRunner::class)
class SignatureTaskCompletionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Sends one event whose down time and event time are equal; the event is recycled once
     * dispatched.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        MotionEvent.obtain(t, t, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
    }

    @Test
    fun witnessSigns() {
        val journey = Journey.openTask("Apply barrier cream")
        CompletionUi.click("Yes")
        Screen.frames(10, journey) { Screen.node(journey, "Sign") != null }
        // the witness's name (the notes field comes first)
        val name = Screen.nodes(journey).filter { it.config.contains(SemanticsActions.SetText) }.last()
        Screen.type(name, "Ann Green")
        Screen.frames(10, journey) { Screen.texts(journey).contains("Ann Green") }
        CompletionUi.click("Sign")
        // A width above zero means the pad has been laid out, so the touch coordinates land inside
        // it.
        Screen.frames(10, journey) { CompletionUi.views().any { it is SignatureWidget && it.width > 0 } }
        val pad = CompletionUi.views().first { it is SignatureWidget }
        // A down, a move and an up make one stroke from (10, 10) to (60, 40).
        touch(pad, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(pad, MotionEvent.ACTION_MOVE, 60f, 40f)
        touch(pad, MotionEvent.ACTION_UP, 60f, 40f)
        settle(2)
        CompletionUi.click("Confirm")
        // No pad left in any window means the dialog closed after Confirm.
        Screen.frames(10, journey) { CompletionUi.views().none { it is SignatureWidget } }
        CompletionUi.click("Save and close task, button")
        Screen.frames(30, journey) { Journey.task("R8")["status"].asString == "DONE" }
        val result = Journey.task("R8")["result"].asJsonObject
        assertEquals("COMPLETE", result["status"].asString)
        assertEquals("Ann Green", result["witnessDisplay"].asString)
        // Only a non-empty signature is required; its contents are not compared.
        assertTrue(result["witnessSignature"].asString.isNotEmpty())
    }
}
