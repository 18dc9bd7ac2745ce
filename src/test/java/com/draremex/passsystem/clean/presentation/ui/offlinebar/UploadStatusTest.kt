/*
 * Checks the customers upload bar after logging in to OFF1. The test polls until a last customers
 * sync time is stored and the bar's status text ends with that time, formatted. It then checks the
 * label's start and that the upload queue badge is hidden.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar

import android.view.View
import android.widget.TextView
import app.mapping.DateTimeUtils
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.usecase.customers.GetCustomerLastSyncTime
import com.draremex.passsystem.clean.presentation.ui.frames
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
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

/** The upload status bar above the customers list shows the time of the last customers sync that the
 * app stored, and no pending uploads right after the first sync. */
@RunWith(RobolectricTestRunner::class)
class UploadStatusTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun lastSyncShown() {
        val activity = startMainScreen("OFF1")
        val bar = { activity.findViewById<View>(R.id.include_upload) }
        val status = { bar()?.findViewById<TextView>(R.id.statusText)?.text?.toString().orEmpty() }
        // The cast assumes the use case succeeds; a failure result would throw here instead of
        // counting as not synced yet.
        val lastSync = { runBlocking { get<GetCustomerLastSyncTime>(GetCustomerLastSyncTime::class.java).run(GetCustomerLastSyncTime.Params(null)) as Result.Success<DateTime?> }.successType }
        // A null time means no sync has been stored yet, so the wait goes on; the text is compared
        // against the same formatter applied to the stored time.
        frames { lastSync() != null && status().endsWith(DateTimeUtils.formatIsoDateTime(lastSync()!!)) }
        assertTrue(status().startsWith("Lbl last Updated"))
        // The badge is expected to be hidden because nothing is queued for upload right after the
        // first sync.
        assertEquals(View.GONE, bar()!!.findViewById<View>(R.id.uploadQueueBadge).visibility)
    }
}
