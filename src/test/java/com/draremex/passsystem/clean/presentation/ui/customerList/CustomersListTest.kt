package com.draremex.passsystem.clean.presentation.ui.customerList

import android.os.SystemClock
import android.view.inputmethod.EditorInfo
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.clickText
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.clean.presentation.ui.frames
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
import com.draremex.passsystem.clean.presentation.ui.texts
import com.draremex.passsystem.ui.screens.customer.TagType
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The customers list of the home-care office after log-in: its filters (tag, unread messages) and search
 * narrow it; with visits on, a customer opens CustomerViewActivity. */
@RunWith(RobolectricTestRunner::class)
class CustomersListTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun customersList() {
        val activity = startMainScreen("OFF1")
        val list = { texts(activity.findViewById(R.id.home_fragment_container)) }
        val mary = "Mary Jones (Mary)"
        val george = "George Smith"
        frames { list().containsAll(listOf(mary, george)) }

        // Tag filter: DNACPR (only George has one), then off again
        // (what the side menu's tag row calls)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CustomersListFragment>().single()
        fragment.filtersViewModel.toggleTagFilter(TagType.DNRCPR)
        frames { !list().contains(mary) }
        assertTrue(list().contains(george))
        fragment.filtersViewModel.toggleTagFilter(TagType.DNRCPR)
        frames { list().containsAll(listOf(mary, george)) }

        // Unread messages: Mary has one from the server
        activity.findViewById<android.view.View>(R.id.communicationsContainer).performClick()
        frames { !list().contains(george) }
        assertTrue(list().contains(mary))
        activity.findViewById<android.view.View>(R.id.communicationsContainer).performClick()
        frames { list().containsAll(listOf(mary, george)) }

        // Search
        activity.searchIcon.performClick()
        activity.searchText.setText("george")
        activity.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        frames { !list().contains(mary) }
        assertTrue(list().contains(george))

        // With visits on, the customer opens CustomerViewActivity
        assertTrue(clickText(activity.findViewById(R.id.home_fragment_container), george))
        frames(5) { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CustomerViewActivity::class.java.name, started.component?.className)
        assertEquals(george, started.getStringExtra("argCustomerName"))

        // a customer just created: its banner shows for 3 s, and the user opens the account tab meanwhile
        fragment.setJustCreated()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.account
        frames { fragment.view == null }
        val left = SystemClock.uptimeMillis()
        frames { SystemClock.uptimeMillis() > left + 3500 }
    }
}
