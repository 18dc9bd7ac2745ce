/*
 * Marks task R1 not done, picks "Resident refused" from the reasons menu and checks the server
 * stores that reason. The reasons box has cleared semantics, so it has no click action. The test
 * finds it as the sibling right after the prompt node and taps its centre with raw touch events on
 * the Compose root view. The menu opens in a popup window, so withText searches the Compose roots
 * of every window.
 */
package com.draremex.passsystem.ui.screens.task.completion

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A task not done, with a reason picked from the office's reason codes, is DONE on the server as not completed with that reason. */
@RunWith(RobolectricTestRunner::class)
class TaskReasonCodeTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /** Every window's root view (the reasons menu is a popup, a window of its own). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /**
     * Exact Text match across all windows, taking the first hit in window order, then tree order.
     */
    private fun withText(text: String): SemanticsNode? = windows().flatMap { Screen.views(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
        .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    @Test
    fun notDoneWithReason() {
        val journey = Journey.openTask("Morning personal care")
        CompletionUi.click("No")
        val prompt = journey.getString(R.string.tc__prompt_reason)
        Screen.frames(10, journey) { Screen.texts(journey).contains(prompt) }
        // the reasons box (its semantics are cleared) follows the prompt: the user taps it
        val promptNode = Screen.node(journey, prompt)!!
        // Assumes the box is the prompt's next sibling under the same parent; if the prompt were
        // the last child, the index would run past the list and throw.
        val siblings = promptNode.parent!!.children
        val box = siblings[siblings.indexOf(siblings.first { it.id == promptNode.id }) + 1]
        // The activity window's first Compose root; boundsInRoot coordinates are relative to its
        // view.
        val root = Screen.views(journey.window.decorView).filterIsInstance<ViewRootForTest>().first().view
        val c = box.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        // DOWN and then UP 50 ms later at the same point read as a tap.
        MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c.x, c.y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        Screen.frames(10, journey) { withText("Resident refused") != null }
        CompletionUi.click("Resident refused")
        // The picked reason now shows on the screen, so the menu choice was taken.
        Screen.frames(10, journey) { Screen.texts(journey).contains("Resident refused") }
        CompletionUi.click("Save and close task, button")
        Screen.frames(30, journey) { Journey.task("R1")["status"].asString == "DONE" }
        val result = Journey.task("R1")["result"].asJsonObject
        assertEquals("Resident refused", result["reason"].asString)
    }
}
