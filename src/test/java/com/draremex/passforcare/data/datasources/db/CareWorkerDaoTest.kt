/*
 * Checks that updateEtag writes the documents etag to the named care worker only. Two workers that
 * differ only in bid are inserted. After CW7's etag is set, CW7 reads it back and CW8 still reads
 * null.
 */
package com.draremex.passforcare.data.datasources.db

import app.data.DbCareworker
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The etag of a care worker's documents is stored on that care worker's row alone. */
@RunWith(RobolectricTestRunner::class)
class CareWorkerDaoTest {
    @Test
    fun updateEtag() = runBlocking {
        val dao = get<CareWorkerDao>(CareWorkerDao::class.java)
        // Every field except the bid is the same, so an etag written to both rows would fail the
        // last assertion.
        fun worker(bid: String) = DbCareworker(bid, null, null, "Ann", null, null, null, "carer", null, true, "Lee", null, DateTime.now(), null)
        dao.insert(worker("CW7"))
        dao.insert(worker("CW8"))

        dao.updateEtag("CW7", "W/\"e1\"")
        assertEquals("W/\"e1\"", dao.findByBid("CW7")?.careWorkerWithDocsEtag)
        assertEquals(null, dao.findByBid("CW8")?.careWorkerWithDocsEtag)
    }
}
