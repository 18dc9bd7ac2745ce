/*
 * Opens a resident's card for C3 in OFF2 through the GpConnect helper and follows two pages from
 * it. The MAR chart button starts MarChartActivity, whose page must be the stub's marsheet URL.
 * The GP Connect dialog must show its title and close text, take consent, and then show a password
 * field whose input is hidden. A wrong password leaves the dialog showing the invalid-password
 * message, and an accepted one opens the GP Connect page URL. The password field is reused between
 * attempts, so each submit first waits for the button to become enabled.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.marChart

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GpConnect
import com.draremex.passsystem.clean.presentation.ui.marChart.MarChartActivity
import com.draremex.passsystem.networkUp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From a resident's card (carer1 is manager in OFF2, GP Connect READ) the MAR chart opens its page; GP Connect
 * asks for the password again and then opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class MarChartGpConnectTest {
    /**
     * The stub server runs once around all tests of the class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun openMarChartAndGpConnect() {
        Screen.start(office = "OFF2")
        val card = GpConnect.card()
        // networkUp runs on each check; the MAR chart button must be shown before it is clicked.
        Screen.frames(on = card) { networkUp(); card.findViewById<View>(R.id.openMarChart)?.isShown == true }
        card.findViewById<View>(R.id.openMarChart).performClick()
        val mar = Robolectric.buildActivity(MarChartActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        val base = OnStub.server.baseUrl()
        // The page URL is built from the stub's base URL, the office OFF2 and the customer C3.
        assertEquals("$base/webview/offices/OFF2/customers/C3/marsheet", GpConnect.page(mar))

        // GP Connect: the card's button opens the dialog (its title, and a word to close it); consent, then the password,
        // hidden as typed (a wrong one is refused, saying so)
        val dialog = GpConnect.dialog(card)
        // The title must read the GP Connect string and the message the close string, in that
        // order.
        assertEquals(listOf(R.string.gp_connect, R.string.close).map(card::getString),
            listOf(R.id.titleText, R.id.messageText).map { dialog.requireView().findViewById<TextView>(it).text.toString() })
        GpConnect.consent(dialog)
        // The password layout becomes visible only after consent.
        Screen.frames { dialog.requireView().findViewById<View>(R.id.passwordLayout).visibility == View.VISIBLE }
        assertEquals(card.getString(R.string.btn_continue), dialog.requireView().findViewById<TextView>(R.id.submitButton).text.toString())
        // Text class with the password variation, so typed characters are hidden.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, dialog.requireView().findViewById<EditText>(R.id.inputEditText).inputType)
        dialog.requireView().findViewById<EditText>(R.id.inputEditText).setText("Lead-pass8")
        Screen.frames { dialog.requireView().findViewById<View>(R.id.submitButton).isEnabled }
        dialog.requireView().findViewById<View>(R.id.submitButton).performClick()
        // A refused password is reported in the dialog's subtitle text.
        val refused = dialog.requireView().findViewById<TextView>(R.id.subtitleText)
        Screen.frames { refused.isShown }
        assertEquals(card.getString(R.string.msg_password_invalid), refused.text.toString())
        dialog.requireView().findViewById<EditText>(R.id.inputEditText).setText("password1")
        Screen.frames { dialog.requireView().findViewById<View>(R.id.submitButton).isEnabled }
        dialog.requireView().findViewById<View>(R.id.submitButton).performClick()
        // After the accepted password, the GP Connect page for the same office and customer opens.
        assertEquals("$base/webview/offices/OFF2/customers/C3/gpConnect", GpConnect.gpConnectPage(card))
    }
}
