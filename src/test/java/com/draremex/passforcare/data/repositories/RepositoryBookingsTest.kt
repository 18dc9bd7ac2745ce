package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.data.models.DbBookingType
import arrow.core.Either
import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The bookings sync (SyncRepository from Koin) stores the server's bookings of the care worker in Room. */
@RunWith(RobolectricTestRunner::class)
class RepositoryBookingsTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun syncStoresBookings() = runBlocking {
        // the pre-authentication stores the access token the requests carry
        assertTrue(get<IdentityMethodRepository>(IdentityMethodRepository::class.java).enrollIdentityMethod("carer1", "password1") is Either.Right)
        val bookings = get<SyncRepository>(SyncRepository::class.java)
        val synced = bookings.sync("OFF1")
        assertEquals(listOf(1001L, 1002L, 1003L), (synced as Either.Right<SyncRepository.SyncResult>).value.itemsAdded.map { it!!.id }.sorted())

        val stored = get<BookingDataSource>(BookingDataSource::class.java).getAllBookings()
        assertEquals(listOf(1001L, 1002L, 1003L), stored.map { it.id }.sorted())
        assertEquals(listOf("C1", "C1", "C2"), stored.sortedBy { it.id }.map { it.customerBid })
        assertTrue(stored.all { it.status == DbBookingStatus.SCHEDULED })

        // OFF2 has bookings switched off in its settings: no sync
        assertTrue(bookings.sync("OFF2") is Either.Left<*>)

        // a shift marked as locally modified stays a shift
        val source = get<BookingDataSource>(BookingDataSource::class.java)
        source.update(stored.first { it.id == 1003L }.copy(type = DbBookingType.Shift))
        get<LocalBookingRepositoryInterface>(LocalBookingRepositoryInterface::class.java).setLocallyModified(1003L)
        assertEquals(DbBookingType.Shift, source.getAllBookings().first { it.id == 1003L }.type)
    }
}
