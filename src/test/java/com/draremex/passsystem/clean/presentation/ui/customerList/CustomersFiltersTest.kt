/*
 * Checks the OFF2 customers tab after it opens on the main screen. The status rows, the birthday
 * and communications toggles, and grouping by location each change the names the list shows. Every
 * check re-reads the visible texts through the list lambda while frames waits, since the list
 * updates after each click. Turning a filter on and then off again must bring back the active list
 * before the next case starts. It ends by opening a resident's card and the create-customer
 * screen, read from the activity shadow's queue of started intents.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.clickText
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.CreateCustomerActivity
import com.draremex.passsystem.clean.presentation.ui.frames
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
import com.draremex.passsystem.clean.presentation.ui.texts
import com.draremex.passsystem.ui.screens.customer.StatusType
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The residents of the residential office, whose manager carer1 is: the status and birthday filters
 * and the grouping by location from the side menu; a resident opens their card by bid; "+" opens create customer. */
@RunWith(RobolectricTestRunner::class)
class CustomersFiltersTest {
    /**
     * One stub server is shared by all tests in the class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun customersFilters() {
        val activity = startMainScreen("OFF2")
        // The home fragment is added after start, so the tab switch waits for it.
        frames { activity.supportFragmentManager.findFragmentById(R.id.home_fragment_container) != null }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.customers
        // A lambda rather than a value, so every call reads the list's current texts.
        val list = { texts(activity.findViewById(R.id.home_fragment_container)) }
        val edna = "Edna Clark"; val rose = "Rose Baker"; val walter = "Walter Hughes"
        // Active residents first
        frames { list().containsAll(listOf(edna, rose)) }
        // The default filter is active residents, so Walter is missing here and appears under
        // inactive.
        assertTrue(!list().contains(walter))

        // Status: inactive only, then active again
        val status = activity.findViewById<RecyclerView>(R.id.statusRecycler)
        val statusRow = { type: StatusType -> status.findViewHolderForAdapterPosition(type.position)!!.itemView }
        frames { status.findViewHolderForAdapterPosition(StatusType.INACTIVE.position) != null }
        statusRow(StatusType.INACTIVE).performClick()
        // Inactive alone shows Walter and hides Edna.
        frames { list().contains(walter) && !list().contains(edna) }
        statusRow(StatusType.ACTIVE).performClick()
        frames { list().containsAll(listOf(edna, rose)) && !list().contains(walter) }

        // Birthdays today: Rose only
        activity.findViewById<View>(R.id.birthdayContainer).performClick()
        // Only Rose has a birthday today in the stub data, so Edna drops out.
        frames { list().contains(rose) && !list().contains(edna) }
        activity.findViewById<View>(R.id.birthdayContainer).performClick()
        frames { list().containsAll(listOf(edna, rose)) }

        // Communications, then birthdays: the filters' header keeps both
        val header = { activity.findViewById<View>(R.id.nestedBinding).findViewById<TextView>(R.id.textView).text.split(", ") }
        // The header text is split on ", ", so each active filter is one entry of the list.
        activity.findViewById<View>(R.id.communicationsContainer).performClick()
        frames { header().contains(activity.getString(R.string.customers_list)) }
        activity.findViewById<View>(R.id.birthdayContainer).performClick()
        frames { header().contains(activity.getString(R.string.customers_list_2)) }
        // With birthdays added, the communications entry must still be in the header.
        assertTrue(header().contains(activity.getString(R.string.customers_list)))
        activity.findViewById<View>(R.id.birthdayContainer).performClick()
        activity.findViewById<View>(R.id.communicationsContainer).performClick()
        // Toggling both off leaves only the active status title in the header.
        frames { list().containsAll(listOf(edna, rose)) && header() == listOf(activity.getString(StatusType.ACTIVE.titleId)) }

        // Grouped by location: a header per building and floor, Edna under Main | First
        activity.findViewById<View>(R.id.groupByLocationContainer).performClick()
        frames { list().contains("Main | First") }
        // The index order shows the grouping: header "Main | Ground", then Rose, then header "Main
        // | First". Rose is grouped under Ground.
        assertTrue(list().indexOf("Main | Ground") < list().indexOf(rose) && list().indexOf(rose) < list().indexOf("Main | First"))

        // A resident opens their card by bid (visits are off here)
        assertTrue(clickText(activity.findViewById(R.id.home_fragment_container), edna))
        frames(5) { shadowOf(activity).peekNextStartedActivity() != null }
        // This takes the card intent off the queue, so the "+" check below reads only the
        // create-customer intent.
        val card = shadowOf(activity).nextStartedActivity
        assertEquals(CustomerCardActivity::class.java.name, card.component?.className)
        // With visits off, the card is opened by bid: Edna's is C3.
        assertEquals("C3", card.getStringExtra("customerBid"))

        // The manager's "+" opens create customer
        frames { activity.addCustomerIcon.visibility == View.VISIBLE }
        // The icon is clicked only after it turns visible for the manager.
        activity.addCustomerIcon.performClick()
        frames(5) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CreateCustomerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
