package com.draremex.passsystem.clean.presentation.ui.tasksList

import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivity
import com.draremex.passsystem.clean.presentation.ui.clickText
import com.draremex.passsystem.clean.presentation.ui.frames
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
import com.draremex.passsystem.clean.presentation.ui.texts
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Job 1: the tasks list of the residential office after log-in: the synced tasks by customer and time, a type filter
 * and the search narrow them, a task opens its journey. */
// A screen tall enough for all the office's tasks under the sync status bar
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class TasksListTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun tasksList() {
        val activity = startMainScreen("OFF2")
        val list = { texts(activity.findViewById(R.id.home_fragment_container)) }
        // What the server holds for the office: its open tasks, each shown with its customer
        val tasks = JsonParser.parseString(OnStub.server.state("tasks")).asJsonArray.map { it.asJsonObject }
            .filter { it["officeBid"].asString == "OFF2" && it["status"].asString == "READY" }
        // as-needed medication is marked (PRN)
        val names = tasks.map { it["taskDisplay"].asString + if (it["prn"]?.asBoolean == true) " (PRN)" else "" }
        frames { list().containsAll(names) }
        assertTrue(list().containsAll(tasks.map { it["customerDisplay"].asString }))
        assertTrue(list().any { it.startsWith("Task updated today") })

        // The type filter in the side drawer: general tasks only, then all again
        val typeFilter = activity.findViewById<RecyclerView>(R.id.firstList)
        typeFilter.findViewHolderForAdapterPosition(TaskFilters.Type.GENERAL.ordinal)!!.itemView.performClick()
        frames { !list().contains("Afternoon drink") }
        assertTrue(list().contains("Morning personal care"))
        typeFilter.findViewHolderForAdapterPosition(TaskFilters.Type.GENERAL.ordinal)!!.itemView.performClick()
        frames { list().containsAll(names) }

        // The search from the toolbar narrows the list
        activity.searchIcon.performClick()
        activity.searchText.setText("drink")
        activity.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        frames { !list().contains("Morning personal care") }
        assertTrue(list().contains("Afternoon drink"))

        // A task opens its journey
        assertTrue(clickText(activity.findViewById(R.id.home_fragment_container), "Afternoon drink"))
        frames(5) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(VisitTaskJourneyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(activity.isFinishing)
    }
}
