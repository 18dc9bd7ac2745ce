package com.draremex.passsystem.clean.presentation.ui.offlinebar

import android.widget.TextView
import app.mapping.DateTimeUtils
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.frames
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The tasks of the residential office are synced as soon as their tab opens, and the status bar above
 * the tasks list then shows when (the time the task sync stored). */
@RunWith(RobolectricTestRunner::class)
class TaskSyncStatusTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun tasksLastSyncShown() {
        val activity = startMainScreen("OFF2")
        val synced = { get<TaskRepository>(TaskRepository::class.java).getLastUploadTime() }
        frames { synced().millis > 0 }
        // Back to the tasks tab from another
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavBar)
        tabs.selectedItemId = R.id.customers
        frames { activity.findViewById<TextView>(R.id.statusText)?.text?.startsWith("Lbl last Updated Customers") == true }
        tabs.selectedItemId = R.id.tasks
        val status = { activity.findViewById<TextView>(R.id.statusText)?.text?.toString().orEmpty() }
        frames { status().endsWith(DateTimeUtils.formatIsoDateTime(synced())) }
        assertTrue(status(), status().startsWith("Lbl last Updated"))
    }
}
