/*
 * Checks the OFF1 customers list after log-in. A tag filter, an unread-messages toggle and a
 * search each narrow the list, and each is undone before the next. With visits on, tapping a
 * customer starts CustomerViewActivity. The test then sets the just-created banner and leaves the
 * tab while the banner is still up. Last, a single view holder is bound twice to check that its
 * just-created strip is cleared again.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList

import android.os.SystemClock
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.domain.model.customer.CustomerForList
import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus
import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.CustomerAdapter
import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.CustomerViewHolder
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsViewHolder
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.ui.clickText
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.clean.presentation.ui.frames
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
import com.draremex.passsystem.clean.presentation.ui.texts
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.TagType
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The customers list of the home-care office after log-in: its filters (tag, unread messages) and search
 * narrow it; with visits on, a customer opens CustomerViewActivity. */
@RunWith(RobolectricTestRunner::class)
class CustomersListTest {
    /**
     * The stub server is kept up across all tests of the class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun customersList() {
        val activity = startMainScreen("OFF1")
        // Re-evaluated on every call so that frames sees the list as it changes.
        val list = { texts(activity.findViewById(R.id.home_fragment_container)) }
        val mary = "Mary Jones (Mary)"
        val george = "George Smith"
        frames { list().containsAll(listOf(mary, george)) }

        // Tag filter: DNACPR (only George has one), then off again
        // (what the side menu's tag row calls)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CustomersListFragment>().single()
        // toggleTagFilter is called twice on purpose: first to turn DNACPR on, then to turn it
        // off.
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
        // The query is submitted through the editor's search action, not by the text change alone.
        activity.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        frames { !list().contains(mary) }
        assertTrue(list().contains(george))

        // With visits on, the customer opens CustomerViewActivity
        assertTrue(clickText(activity.findViewById(R.id.home_fragment_container), george))
        frames(5) { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CustomerViewActivity::class.java.name, started.component?.className)
        // The customer's display text is carried as the argCustomerName extra.
        assertEquals(george, started.getStringExtra("argCustomerName"))

        // a customer just created: its banner shows for 3 s, and the user opens the account tab meanwhile
        fragment.setJustCreated()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.account
        frames { fragment.view == null }
        val left = SystemClock.uptimeMillis()
        // The wait runs 500 ms past the 3 s banner, so the banner's end falls while the fragment
        // has no view.
        frames { SystemClock.uptimeMillis() > left + 3500 }
        // a row reused for an active customer drops the just-created strip
        reboundRowDropsJustCreatedStrip(activity)
    }

    /**
     * Binds one holder twice to check that the strip from a just-created bind does not survive
     * into the next bind.
     */
    private fun reboundRowDropsJustCreatedStrip(activity: MainActivity) {
        val tags = object : TagsViewHolder.OnClickListener { override fun onTagClicked(tag: Condition) {} }
        // All callbacks are no-ops. ImageUtil comes from Koin's container.
        val adapter = CustomerAdapter({}, tags, { _, _ -> }, get(ImageUtil::class.java))
        // The parent FrameLayout is only used to inflate the CUSTOMER view type, not to attach the
        // row.
        val holder = adapter.createViewHolder(FrameLayout(activity), CustomerAdapter.CUSTOMER) as CustomerViewHolder
        // Every nullable field is null, so only the name, sex, status and ids take part in the
        // bind.
        val george = CustomerForList(accessKey = null, flatNumHouseName = null, address1 = null, address2 = null,
            allergies = null, bid = "C2", uuid = "u2", building = null, city = null, dnr = false, dnrDetails = null,
            dob = null, dols = false, dolsDetails = null, firstName = "George", floor = null, hasAllergies = false,
            location = null, nickname = null, photoKey = null, tmpPhoto = null, postcode = null, room = null,
            sex = "M", status = CustomerStatus.ACTIVE, surname = "Smith", title = "Mr")
        val strip = holder.itemView.findViewById<View>(R.id.statusRectangle)
        // The first bind uses a copy flagged isJustCreated, which must set a background on the
        // strip.
        holder.bind(george.copy(isJustCreated = true), false, {}, tags, { _, _ -> })
        assertNotNull(strip.background)
        holder.bind(george, false, {}, tags, { _, _ -> })
        // Rebinding the same holder with the plain customer must clear that background.
        assertNull(strip.background)
    }
}
