/*
 * Edits a resident's nickname from the customer card's details page and checks both the server and
 * the page. The stub's customer C3 first gets an empty nickname. The card then opens on DETAILS,
 * the personal group is expanded, and its edit button starts CustomerCardDetailsEditActivity from
 * the recorded intent. The nickname field is set, the action button clicked and the confirmation
 * dialog accepted. After that the server must hold the nickname with the surname unchanged, the
 * edit activity must finish, and the card's name line must gain the nickname in brackets.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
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
import org.robolectric.shadows.ShadowDialog

/** A resident's details, viewed and edited by the manager (carer1 in OFF2); the change is posted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class CustomerDetailsEditTest {
    /**
     * The stub server runs once around all tests of the class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun editDetails() {
        // her nickname kept empty: no brackets after her name
        OnStub.server.edit("customers") { it.map { c -> c.asJsonObject }.first { c -> c["bid"].asString == "C3" }.addProperty("nickname", "") }
        Screen.start(office = "OFF2")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", CustomerDetailsMenuItem.DETAILS.name)
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        // the details page: the personal group opened shows her name; the manager's edit button
        val personal = card.getString(R.string.customer_details_7)
        Screen.frames(on = card) { Screen.node(card, personal) != null }
        // The name with its title appears only after the personal group is opened.
        Screen.click(card, personal)
        Screen.frames(on = card) { Screen.node(card, "Mrs Edna Clark") != null }
        Screen.click(card, card.getString(R.string.edit_content_desc))
        val edit = Robolectric.buildActivity(CustomerCardDetailsEditActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        // A lambda, so each call searches the current view tree again; the field can be absent on
        // the first frames.
        val nickname = { Screen.views(edit.window.decorView).firstOrNull { it.contentDescription == "nickname_editText" } as EditText? }
        Screen.frames { nickname() != null }
        nickname()!!.setText("Eddie")
        // The action button asks for confirmation first; only the positive button goes on to post.
        edit.findViewById<View>(R.id.actionButton).performClick()
        Screen.frames { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.frames { Screen.customer("C3")["nickname"]?.asString == "Eddie" }
        // The post must leave other fields as they were: the surname keeps its value.
        assertEquals("Clark", Screen.customer("C3")["surname"].asString)
        Screen.frames { edit.isFinishing }
        // the details page shows the change
        Screen.frames(on = card) { Screen.node(card, "Mrs Edna Clark (Eddie)") != null }
    }
}
