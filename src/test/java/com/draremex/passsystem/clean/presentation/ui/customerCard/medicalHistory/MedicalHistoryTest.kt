/*
 * A manager adds an entry to a resident's medical history, then edits it, and both changes must
 * reach the stub's medHistory for C3. The card opens on MEDICAL_HISTORY, and a click in the
 * fragment starts MedicalHistoryEditAndCreateActivity for a new entry. save fills that form,
 * confirms the dialog and waits for it to finish. The entry must then appear as the list's first
 * row, whose edit button has to be visible and uncovered by other clickable views. The same form,
 * opened from that button, edits the entry in place.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A resident's medical history: the manager (carer1 in OFF2) adds an entry, then edits it; both posted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp") // room below the card's header for the menu's fragment
class MedicalHistoryTest {
    /**
     * The stub server runs once around all tests of the class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * C3's medHistory as objects; it holds one entry after the add and still one after the edit.
     */
    private fun history() = Screen.customer("C3")["medHistory"].asJsonArray.map { it.asJsonObject }

    /** Fills the form, saves and confirms in the dialog the screen asks with. */
    private fun save(form: MedicalHistoryEditAndCreateActivity, diagnosis: String, date: String, notes: String) {
        form.findViewById<EditText>(R.id.secondInput).setText(diagnosis)
        form.findViewById<EditText>(R.id.firstInput).setText(date)
        form.findViewById<EditText>(R.id.thirdInput).setText(notes)
        form.findViewById<android.view.View>(R.id.submitButton).performClick()
        Screen.frames { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.frames { form.isFinishing }
    }

    @Test
    fun addAndEdit() {
        Screen.start(office = "OFF2")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", CustomerDetailsMenuItem.MEDICAL_HISTORY.name)
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        // A lambda, so each call looks up the current fragment instance.
        val fragment = { card.supportFragmentManager.fragments.filterIsInstance<CustomerCardMedicalHistoryFragment>().first() }
        Screen.frames { fragment().view != null }
        // Clicks the fragment's view with this numeric id, which starts the create form from the
        // recorded intent.
        fragment().requireView().findViewById<android.view.View>(2131361931).performClick()
        val add = Robolectric.buildActivity(MedicalHistoryEditAndCreateActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        save(add, "Type 2 diabetes", "2019-03-01", "Low sugar diet")
        Screen.frames { history().size == 1 }
        assertEquals("Type 2 diabetes", history()[0]["diagnosis"].asString)

        // the entry comes back into the list; its edit button opens it
        val list = { fragment().requireView().findViewById<RecyclerView>(2131363109) }
        // Waits until the first row is bound to a view holder.
        Screen.frames(on = card) { list().findViewHolderForAdapterPosition(0) != null }
        val row = Screen.views(list().findViewHolderForAdapterPosition(0)!!.itemView)
        // The edit button is the first ImageView in the row with a click listener.
        val editButton = row.filterIsInstance<ImageView>().first { it.hasOnClickListeners() }
        // as a user finds it: shown, and under none of the row's other views that take a tap
        fun rect(v: View) = IntArray(2).let { v.getLocationInWindow(it); Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        assertTrue(editButton.isShown && !rect(editButton).isEmpty)
        // Only views listed after the button by Screen.views are checked; any that is shown,
        // clickable and overlaps it fails the test.
        assertEquals(emptyList<View>(), row.dropWhile { it !== editButton }.drop(1).filter { it.isShown && it.isClickable && Rect.intersects(rect(it), rect(editButton)) })
        editButton.performClick()
        val edit = Robolectric.buildActivity(MedicalHistoryEditAndCreateActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        // The edit form opens filled with the saved diagnosis.
        assertEquals("Type 2 diabetes", edit.findViewById<EditText>(R.id.secondInput).text.toString())
        // Only the diagnosis changes, so the entry is updated in place and the count stays 1.
        save(edit, "Type 2 diabetes, diet controlled", "2019-03-01", "Low sugar diet")
        Screen.frames { history()[0]["diagnosis"].asString == "Type 2 diabetes, diet controlled" }
        assertEquals(1, history().size)
    }
}
