/*
 * Checks the main screen's care workers tab, the role filter in its side drawer and the profile a
 * worker opens. The main activity uses the MainScreen helpers (startMainScreen, frames, texts,
 * clickText), while the profile activity uses the Screen helpers. Each step polls until the
 * expected names show. Started intents are read from Robolectric's record, and the profile is
 * built from the one found. A last check calls the details mapper directly, with no UI.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkerEntity
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.CareWorkerDetailsActivity
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.mapping.DocumentEntityToDocumentListItemMapper
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.mapping.CareWorkerData2PresentationMapper
import com.draremex.passsystem.clean.presentation.ui.clickText
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.frames
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
import com.draremex.passsystem.clean.presentation.ui.texts
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.joda.time.DateTime
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The care workers of the residential office (carer1 is its manager): the role filter narrows the list, a
 * care worker opens their profile with their number (which opens the dialer) and the documents the server holds. */
@RunWith(RobolectricTestRunner::class)
class CareWorkersListTest {
    /**
     * The OnStub server is shared by all tests of the class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun careWorkersList() {
        // startMainScreen registers a callback that collects each Compose root, which frames and
        // clickText later measure and search.
        val activity = startMainScreen("OFF2")
        // Waits until a fragment sits in the home container, then switches the bottom bar to the
        // care workers tab.
        frames { activity.supportFragmentManager.findFragmentById(R.id.home_fragment_container) != null }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.careWorkers
        // A lambda, so each poll reads the container's texts afresh.
        val list = { texts(activity.findViewById(R.id.home_fragment_container)) }
        frames { list().containsAll(listOf("Sam Taylor", "Ann Green")) }

        // The side menu's role filter: nurses only, then all again
        activity.findViewById<DrawerLayout>(R.id.navDrawer).openDrawer(GravityCompat.START)
        // findViewById returns the first view with this id in the hierarchy, which here must be
        // the drawer's role list.
        val roles = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Searches only the rows currently attached to the list, so a role scrolled out of view
        // gives null.
        val role = { name: String -> (0 until roles.childCount).map { roles.getChildAt(it) }.firstOrNull { texts(it).any { t -> t.startsWith(name) } } }
        // Waits until the adapter holds more than four roles before scrolling.
        frames { (roles.adapter?.itemCount ?: 0) > 4 }
        // Scrolling to the last position lays out the rows near the end, so the Nurse row can then
        // be found.
        roles.scrollToPosition(roles.adapter!!.itemCount - 1)
        frames { role("Nurse") != null }
        // The first click narrows the list to nurses (Raj Singh shown, Ann Green gone), and a
        // second click on the same row brings back everyone.
        role("Nurse")!!.performClick()
        frames { list().contains("Raj Singh") && !list().contains("Ann Green") }
        role("Nurse")!!.performClick()
        frames { list().contains("Ann Green") }

        // A care worker opens their profile
        assertTrue(clickText(activity.findViewById(R.id.home_fragment_container), "Ann Green"))
        frames(5) { shadowOf(activity).peekNextStartedActivity() != null }
        // Taking the recorded intent removes it, so later reads see only newer starts.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CareWorkerDetailsActivity::class.java.name, started.component?.className)
        // The extra must carry the worker's bid, CW22 for Ann Green.
        assertEquals("CW22", started.getStringExtra(CareWorkerDetailsActivity.CAREWORKER_BID))

        val profile = Robolectric.buildActivity(CareWorkerDetailsActivity::class.java, started).setup().get()
        // Passing on = profile adds the profile's texts to the failure message if the document
        // never shows.
        Screen.frames(on = profile) { Screen.node(profile, "First aid training") != null }
        // The dial intent is read right after the click, with no frames in between.
        Screen.click(profile, "01904 496022")
        val dial = shadowOf(profile).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number goes into the tel: URI exactly as shown, with its space.
        assertEquals("tel:01904 496022", dial.dataString)
        // a worker with no title is named without one
        detailsNameWithoutTitle()
    }

    /**
     * Builds the mapper with the application context and checks that a null title leaves
     * displayName as first name plus surname.
     */
    private fun detailsNameWithoutTitle() {
        val mapper = CareWorkerData2PresentationMapper(DocumentEntityToDocumentListItemMapper(RuntimeEnvironment.getApplication()))
        // Only the null title matters to the check; the other fields are needed to build the
        // entity.
        val worker = CareWorkerEntity(access = false, bid = "CW9", email = null, firstName = "Ann", lastsync = DateTime.now(),
            mobile = null, photoKey = null, status = "active", surname = "Green", tel = null, title = null, uuid = "u9")
        // mapForDetails returns a nullable result, and !! turns a null into a test failure.
        assertEquals("Ann Green", mapper.mapForDetails(worker, emptyList(), emptyList())!!.displayName)
    }
}
