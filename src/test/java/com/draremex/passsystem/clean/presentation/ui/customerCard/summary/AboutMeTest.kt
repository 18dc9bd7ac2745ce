/*
 * Opens customer C3's card on the ABOUT_ME menu item as the OFF2 manager. It goes through "Edit
 * summary" and the "No data" entry into CustomerSummaryEditActivity, types into the first EditText
 * and saves. Views are found and pressed by their accessible text through Screen.node and
 * Screen.click. The result is read back from the stub server's customer record.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

import com.draremex.passsystem.networkUp
import android.content.Intent
import android.widget.EditText
import com.draremex.passsystem.OnStub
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

/** About me of a resident, edited by the manager (carer1 in OFF2) and posted. */
@RunWith(RobolectricTestRunner::class)
class AboutMeTest {
    /**
     * The stub server is started before the class and stopped after all its tests.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun editAboutMe() {
        Screen.start(office = "OFF2")
        // as the customers list opens a resident (visits off) on a menu item
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", CustomerDetailsMenuItem.ABOUT_ME.name)
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        // The card loads its summary after setup, so the button's label is waited for before it is
        // clicked.
        Screen.frames { Screen.node(card, "Edit summary, button") != null }
        Screen.click(card, "Edit summary, button")
        Screen.frames { Screen.node(card, "No data") != null }
        // the first section: important to me
        Screen.click(card, "No data")
        // The card only queues the intent it starts. The test builds the edit activity itself from
        // that queued intent.
        val edit = Robolectric.buildActivity(CustomerSummaryEditActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        Screen.frames { Screen.views(edit.window.decorView).any { it is EditText } }
        (Screen.views(edit.window.decorView).first { it is EditText } as EditText).setText("Her garden")
        // "10 / 10000" is the counter for "Her garden", which is 10 characters. The wait needs
        // both that counter and an enabled save action, with the network brought up on each frame.
        Screen.frames { networkUp(); Screen.node(edit, "10 / 10000") != null && Screen.enabled(Screen.nodes(edit), "ACTION SAVE") }
        Screen.click(edit, "ACTION SAVE")
        // Saving reaches the stub asynchronously, so the test waits until C3's record gains
        // "aboutMe".
        Screen.frames { Screen.customer("C3").has("aboutMe") }
        assertEquals("Her garden", Screen.customer("C3")["aboutMe"].asJsonObject["importantToMe"].asString)
        // The edit screen finishes itself once the save is done.
        Screen.frames { edit.isFinishing }
    }
}
