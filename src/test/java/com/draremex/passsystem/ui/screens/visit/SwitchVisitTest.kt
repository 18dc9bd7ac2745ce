package com.draremex.passsystem.ui.screens.visit

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 8: carer1 (the office allows two visits at once) starts a visit of one customer, then one of another; the visit panel
 * lists both to switch between: carer1 switches back to the first and cancels it. The server's first visit is READY
 * again, the second still STARTED. */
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

    private fun count(label: String) = VisitUi.nodes().count { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
    }

    @Test
    fun switchVisit() {
        OnStub.server.edit("offices") { offices ->
            offices.map { it.asJsonObject }.first { it["bid"].asString == "OFF1" }["settings"].asJsonObject.addProperty("maxMultiVisits", 2)
        }
        val main = VisitUi.start()
        startVisit(main, "Mary Jones", "Morning visit", "V1")
        // back to the customers list: the first card is closed
        VisitUi.card!!.pause().stop().destroy()
        startVisit(main, "George Smith", "Tea visit", "V3")
        // the panel of visits in progress opens on the visit just started
        VisitUi.frames { count("Tea visit") == 2 }
        // back: the list of visits in progress, to switch to the other one
        VisitUi.card!!.get().onBackPressedDispatcher.onBackPressed()
        VisitUi.frames(10) { count("Tea visit") == 1 && VisitUi.has("Morning visit\nwith Mary Jones (Mary)") }
        VisitUi.click("Morning visit\nwith Mary Jones (Mary)")
        VisitUi.frames(10) { VisitUi.has("Morning visit") && count("Cancel visit, button") == 2 }
        VisitUi.click("Cancel visit, button")
        VisitUi.frames { VisitUi.task("V1")["status"].asString == "READY" }
        assertEquals("STARTED", VisitUi.task("V3")["status"].asString)
    }
}
