/*
 * Inserts a customer with one medical history entry and reads it back by bid. It then updates the
 * about-me text and reads that back by uuid, and checks that an unknown bid gives null.
 */
package com.draremex.passforcare.data.datasources.db

import app.data.DbCustomer
import app.data.DbMedHistory
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** A Room round trip through the CustomerDao that Koin hands out (PassforcareDatabase on SQLCipher's stand-in). */
@RunWith(RobolectricTestRunner::class)
class CustomerDaoTest {
    @Test
    fun roundTrip() = runBlocking {
        val dao = get<CustomerDao>(CustomerDao::class.java)
        val dob = DateTime.parse("1940-05-01T00:00:00.000Z")
        val customer = DbCustomer(
            bid = "C9", uuid = "u-9", firstName = "Ada", dob = dob,
            medHistory = listOf(DbMedHistory("m1", "Asthma", null, null, false))
        )
        dao.insertCustomer(customer)
        // The stored dob is replaced by the original before comparing, because DateTime equality
        // also compares zone and chronology; the next line checks the instant itself.
        assertEquals(customer, dao.getCustomerByBid("C9")?.copy(dob = dob))
        assertEquals(dob.millis, dao.getCustomerByBid("C9")!!.dob!!.millis)

        dao.updateAboutMe("C9", "likes tea")
        assertEquals("likes tea", dao.getCustomerByUuid("u-9")?.aboutMe)
        assertNull(dao.getCustomerByBid("C10"))
    }
}
