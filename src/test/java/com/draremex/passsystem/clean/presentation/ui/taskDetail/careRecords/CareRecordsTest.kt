package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.joda.time.DateTime
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The care record of a done task, opened from a task's records: its result as the server keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp") // the whole of the day's tasks list on the screen
class CareRecordsTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun doneTaskRecord() {
        val journey = Journey.openTask("Paracetamol 500mg") as FragmentActivity
        Screen.click(journey, "Screen records")
        Screen.frames(20, journey) { Screen.texts(journey).any { it.startsWith("Completed task") } }
        Screen.click(journey, Screen.texts(journey).first { it.startsWith("Completed task") })
        var dialog: TaskDetailCareRecordsBottomDialog? = null
        Screen.frames(20, journey) {
            dialog = journey.supportFragmentManager.findFragmentByTag("TaskDetailCareRecordsBottomDialog") as? TaskDetailCareRecordsBottomDialog
            dialog?.view?.let { v -> Screen.views(v).any { it is TextView && it.isShown && it.text.toString() == "Taken with breakfast" } } == true
        }
        val texts = Screen.views(dialog!!.requireView()).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        // the server's done task: who did it, its medication and its notes
        assertTrue(texts.containsAll(listOf("Sam Taylor", "1 tablet", "Oral", "Taken with breakfast")))
        // a record of the same day a year away: its date, not "Today"
        assertEquals("2027-03-10T09:00:00", dialog!!.formatTime(DateTime(2027, 3, 10, 9, 0), DateTime(2026, 3, 10, 9, 0)))
    }
}
