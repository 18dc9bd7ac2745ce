/*
 * Fills in CreateCustomerActivity as the OFF2 manager: a title from the dropdown, the names, a
 * date of birth from the date dialog and male sex. It then presses the action button and accepts
 * the confirming alert. Fields are found by contentDescription. Each wait covers UI that appears
 * or enables only after an earlier step. Last, it checks the fields of the customer the stub
 * server received and that the screen finishes.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The manager (carer1 in OFF2) creates a resident; the new customer reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class CreateCustomerTest {
    /**
     * The stub server is started for the whole class and stopped after it.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun createCustomer() {
        Screen.start(office = "OFF2")
        val create = Robolectric.buildActivity(CreateCustomerActivity::class.java).setup().get()
        // firstOrNull gives null until a view with that description is on screen, which is why
        // dob_date is waited for.
        val field = { desc: String -> Screen.views(create.window.decorView).firstOrNull { it.contentDescription == desc } }
        Screen.frames { field("dob_date") != null }
        // title from its list
        val title = field("title_dropDown") as AutoCompleteTextView
        title.showDropDown()
        Screen.frames { title.isPopupShowing }
        // Index 1 selects the second title; performCompletion then applies it to the field.
        title.listSelection = 1
        title.performCompletion()
        (field("firstName_editText") as EditText).setText("Alice")
        (field("surname_editText") as EditText).setText("Wood")
        // DatePickerDialog months start at 0, so updateDate(1940, 4, 3) is May 3, posted as
        // "1940-05-03".
        field("dob_date")!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1940, 4, 3); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        Screen.views(create.window.decorView).filterIsInstance<RadioButton>().first { it.text == create.getString(R.string.sex_male) }.performClick()
        // The action button becomes enabled only once the required fields are filled.
        Screen.frames { create.findViewById<View>(R.id.actionButton).isEnabled }
        create.findViewById<View>(R.id.actionButton).performClick()
        // Saving first raises a confirming alert, and its positive button does the post.
        Screen.frames { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The record is matched by surname, because other customers are already in the stub's
        // list.
        Screen.frames { Screen.state("customers").any { it.asJsonObject["surname"]?.asString == "Wood" } }
        val posted = Screen.state("customers").map { it.asJsonObject }.first { it["surname"]?.asString == "Wood" }
        assertEquals("Alice", posted["firstname"].asString)
        assertEquals("1940-05-03", posted["dob"].asString)
        // The sex value is compared in lower case, so only the word must match.
        assertEquals("male", posted["sex"].asString.lowercase())
        // The screen closes itself once the customer is posted.
        Screen.frames { create.isFinishing }
    }
}
