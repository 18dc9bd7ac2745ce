package com.draremex.passsystem.ui.screens.booking

import com.draremex.passforcare.domain.entities.EntityBookingListItem
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import com.draremex.passforcare.domain.entities.EntityBookingType
import com.draremex.passforcare.domain.usecases.bookings.LoadBookingListCollector
import com.draremex.passforcare.domain.usecases.bookings.ShiftOfBookings
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.clickExactText
import com.draremex.passsystem.clean.presentation.ui.clickText
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.clean.presentation.ui.frames
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
import com.draremex.passsystem.clean.presentation.ui.texts
import com.draremex.passsystem.ui.utils.SearchFilter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** The bookings list of the home-care office after log-in: day headers, the bookings with the other care
 * workers on them; a booking opens its customer. */
@RunWith(RobolectricTestRunner::class)
class BookingsListTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun bookingsList() {
        // The morning booking (now-15 to now+30) moved to the morning of the stand-in's day: it stays on one day (near
        // midnight it ran into the next) and comes first on it (late in the day it came after the 13:00 and 17:00
        // bookings, below what the screen shows, and no row was found)
        OnStub.server.edit("bookings") { bookings ->
            val all = bookings.map { it.asJsonObject }
            val day = all.first { it["sourceId"].asString == "B1002" }["start"].asString.substring(0, 10)
            all.first { it["sourceId"].asString == "B1001" }.apply { addProperty("start", "${day}T08:00:00"); addProperty("end", "${day}T08:45:00") }
                // and another care worker on it has no name
                .getAsJsonArray("otherCareworkers").add(JsonParser.parseString("""{"": "CW3", "phone": "07700900003", "bookingSource": "stub", "bookingSourceId": "B1001"}"""))
        }
        val activity = startMainScreen("OFF1")
        // The start tab first (customers here), then the bookings tab
        frames { activity.supportFragmentManager.findFragmentById(R.id.home_fragment_container) != null }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.tab_main_bookings
        val list = { texts(activity.findViewById(R.id.home_fragment_container)) }
        // The server's first booking of the day for carer1, with another care worker on it
        val booking = JsonParser.parseString(OnStub.server.state("bookings")).asJsonArray.map { it.asJsonObject }
            .first { it["officeBid"].asString == "OFF1" && it["careworkerBid"].asString == "CW1" }
        // (by its start time: a booking that ends on another day shows its times with their dates)
        val time = booking["start"].asString.substring(11, 16) + " - "
        // The day headers of the week: the booking's day chosen among them (whatever day it is by now)
        val day = LocalDate.parse(booking["start"].asString.substring(0, 10))
        frames { list().containsAll(listOf(day.dayOfMonth.toString(), day.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.UK))) }
        assertTrue(clickExactText(activity.findViewById(R.id.home_fragment_container), day.dayOfMonth.toString()))
        frames { list().any { it.contains(time) } }
        assertTrue(list().any { it.startsWith("Morning visit with Mary Jones") })
        assertTrue(list().contains(booking["otherCareworkers"].asJsonArray[0].asJsonObject["name"].asString))

        // the list's search text and time filter narrow it: Mary Jones has two of the three bookings, all of them today
        val repository = get<LocalBookingRepositoryInterface>(LocalBookingRepositoryInterface::class.java)
        fun listed(filters: BookingListFilters) = runBlocking { repository.getBookingItemListResult(filters) }.map { it.customerBid }
        assertEquals(listOf("C1", "C1"), listed(BookingListFilters(searchQuery = SearchFilter("mary jones"))))
        assertEquals(3, listed(BookingListFilters(time = BookingListFilters.Time.TODAY)).size)
        assertEquals(emptyList<String>(), listed(BookingListFilters(time = BookingListFilters.Time.TOMORROW)))

        assertTrue(clickText(activity.findViewById(R.id.home_fragment_container), "Morning visit with Mary Jones"))
        frames(5) { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CustomerViewActivity::class.java.name, started.component?.className)
        assertEquals("C1", started.getStringExtra("argCustomerBid"))
        // a shift with no bookings stays listed when another shift follows
        shiftWithoutBookingsBeforeAnotherShiftIsListed()
    }

    private fun shiftWithoutBookingsBeforeAnotherShiftIsListed() {
        fun item(id: Long, type: EntityBookingType, from: Int, to: Int) = EntityBookingListItem(
            bookingId = id, source = "stub", sourceId = "S$id", status = EntityBookingStatus.Scheduled,
            start = DateTime(2026, 1, 1, from, 0), end = DateTime(2026, 1, 1, to, 0), otherCareworkers = null,
            highRisk = false, highRiskDetails = "", type = type)
        val first = item(1, EntityBookingType.Shift, 8, 10)
        val second = item(2, EntityBookingType.Shift, 12, 16)
        val visit = item(3, EntityBookingType.Visit, 13, 14)
        val emitted = mutableListOf<List<ShiftOfBookings>>()
        runBlocking { LoadBookingListCollector { emitted.add(it) }.emit(listOf(first, second, visit)) }
        assertEquals(listOf(ShiftOfBookings(first, emptyList()), ShiftOfBookings(second, listOf(visit))), emitted.single())
    }
}
