package com.draremex.passsystem.ui.screens.visit

import com.draremex.passsystem.OnStub
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The office allows one visit at a time (the seed sets no maxMultiVisits): a customer's card offers an unscheduled
 * visit, but while carer1's visit to one customer is in progress another customer's card offers none. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class UnscheduledVisitLimitTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun oneVisitAtATime() {
        val main = VisitUi.start()
        val card = VisitUi.openVisits(main, "Mary Jones")
        VisitUi.frames { VisitUi.has("Morning visit") && VisitUi.has("Add unscheduled visit, button") }
        VisitUi.click("Morning visit")
        VisitUi.frames { VisitUi.has("Tag in and start visit visit, button") }
        VisitUi.click("Tag in and start visit visit, button")
        VisitUi.frames { VisitUi.has("Ok") }
        VisitUi.click("Ok")
        VisitUi.tagManually(card, "Visit continue without nfc")
        VisitUi.frames { VisitUi.task("V1")["status"].asString == "STARTED" }
        // back to the customers list: the first card is closed
        VisitUi.card!!.pause().stop().destroy()
        VisitUi.openVisits(main, "George Smith")
        VisitUi.frames { VisitUi.has("Tea visit") }
        repeat(20) {
            VisitUi.frames { true }
            assertFalse(VisitUi.has("Add unscheduled visit, button"))
        }
    }
}
