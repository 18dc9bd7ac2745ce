package com.draremex.passsystem.ui.screens.visit

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** carer1 (the office allows two visits at once) starts a visit of one customer, then one of another; the visit panel
 * lists both to switch between: carer1 switches back to the first and cancels it. The server's first visit is READY
 * again, the second still STARTED. Panel steps are taps on what is shown (the panel lies over the card). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class SwitchVisitTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    private fun startVisit(main: Activity, customer: String, visit: String, id: String) {
        val card = VisitUi.openVisits(main, customer)
        VisitUi.frames { VisitUi.has(visit) }
        VisitUi.click(visit)
        VisitUi.frames { VisitUi.has("Tag in and start visit visit, button") }
        VisitUi.click("Tag in and start visit visit, button")
        // a visit started out of its time warns first
        VisitUi.frames { VisitUi.has("Ok") || shadowOf(card).peekNextStartedActivityForResult()?.intent?.component?.className == TagActivityV2::class.java.name }
        if (VisitUi.has("Ok")) VisitUi.click("Ok")
        VisitUi.tagManually(card, "Visit continue without nfc")
        VisitUi.frames { VisitUi.task(id)["status"].asString == "STARTED" }
    }

    private fun labels(n: SemanticsNode) =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The shown node holding label (laid out with a size), the last drawn (on top). */
    private fun shown(label: String): SemanticsNode? =
        VisitUi.nodes().lastOrNull { n -> labels(n).any { it == label } && n.boundsInWindow.width > 0f && n.boundsInWindow.height > 0f }

    /** A finger's tap in the middle of the shown node holding label, on the card. */
    private fun tap(label: String) {
        val node = checkNotNull(shown(label)) { "'$label' not shown" }
        assertTrue(node.size.width > 0 && node.size.height > 0)
        val at = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, a, at.x, at.y, 0)
            VisitUi.card!!.get().window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private var last: Rect? = null

    /** Shown and still (its slide in has ended): at the place it had in the frame before. */
    private fun steady(label: String): Boolean {
        val at = shown(label)?.boundsInWindow
        return (at != null && at == last).also { last = at }
    }

    @Test
    fun switchVisit() {
        OnStub.server.edit("offices") { offices ->
            offices.map { it.asJsonObject }.first { it["bid"].asString == "OFF1" }["settings"].asJsonObject.addProperty("maxMultiVisits", 2)
        }
        val main = VisitUi.start()
        startVisit(main, "Mary Jones", "Morning visit", "V1")
        // the panel opens on the visit; collapsed, it shows the visit in progress and its timer
        VisitUi.frames { steady("Collapse") }
        tap("Collapse")
        VisitUi.frames(10) { steady("Morning visit with Mary Jones (Mary)") }
        val bar = shown("Morning visit with Mary Jones (Mary)")!!.boundsInWindow
        assertTrue(VisitUi.nodes().any { n ->
            n.boundsInWindow.top >= bar.top && n.size.height > 0 && labels(n).any { Regex(".* \\d+:\\d{2}").matches(it) }
        })
        // back to the customers list: the first card is closed
        VisitUi.card!!.pause().stop().destroy()
        startVisit(main, "George Smith", "Tea visit", "V3")
        // the panel opens on the visit just started, over the card; collapsed, it offers to switch between the two
        VisitUi.frames { steady("Collapse") }
        tap("Collapse")
        VisitUi.frames(10) { steady("Tap to switch visits") }
        tap("Tap to switch visits")
        VisitUi.frames(10) { steady("Morning visit\nwith Mary Jones (Mary)") }
        tap("Morning visit\nwith Mary Jones (Mary)")
        VisitUi.frames(10) { steady("Morning visit") && !VisitUi.has("Switch visit") }
        tap("Cancel visit, button")
        VisitUi.frames { VisitUi.task("V1")["status"].asString == "READY" }
        assertEquals("STARTED", VisitUi.task("V3")["status"].asString)
    }
}
