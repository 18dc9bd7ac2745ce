/*
 * Checks the two outward links of a customer card by the intents they start. The open lambda
 * builds and sets up a fresh card for C1, on its default page or on a menu named through
 * MenuToOpen. On the default page, clicking the address must start a VIEW intent to a geo URI. On
 * the DETAILS page, the contact group must be opened and its number clicked to start a DIAL
 * intent. Robolectric records started activities, so each check reads the next started intent
 * instead of a launched app.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.header

import android.content.Intent
import android.net.Uri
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

/** Directions from a customer's card header (carer1 in OFF1, Mary Jones) open the map at her address; her phone number on the details page opens the dialer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class CallAndDirectionsTest {
    /**
     * The stub server runs once around all tests of the class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun callAndDirections() {
        Screen.start()
        // A null menu leaves out MenuToOpen, so the card opens on its default page.
        val open = { menu: String? ->
            val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
                .putExtra("customerBid", "C1").putExtra("customerDisplayName", "Mary Jones")
            menu?.let { intent.putExtra("MenuToOpen", it) }
            Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        }
        val card = open(null)
        val address = "14 Elm Road, Leeds, LS6 2QQ"
        Screen.frames(on = card) { Screen.node(card, address) != null }
        Screen.click(card, address)
        Screen.frames(on = card) { shadowOf(card).peekNextStartedActivity() != null }
        val map = shadowOf(card).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        // The point is 0,0 and the address is the query, encoded with Uri.encode; a space becomes
        // %20 and a comma %2C.
        assertEquals(Uri.parse("geo:0,0?q=" + Uri.encode(address)), map.data)

        // A second, separate card opened straight on DETAILS.
        val details = open(CustomerDetailsMenuItem.DETAILS.name)
        val contact = details.getString(R.string.customer_details_3)
        Screen.frames(on = details) { Screen.node(details, contact) != null }
        // The number appears only after the contact group is opened.
        Screen.click(details, contact)
        Screen.frames(on = details) { Screen.node(details, "0113 4960101") != null }
        Screen.click(details, "0113 4960101")
        Screen.frames(on = details) { shadowOf(details).peekNextStartedActivity() != null }
        val dial = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The tel URI keeps the number's space as given, since Uri.parse does not encode it.
        assertEquals(Uri.parse("tel:0113 4960101"), dial.data)
    }
}
