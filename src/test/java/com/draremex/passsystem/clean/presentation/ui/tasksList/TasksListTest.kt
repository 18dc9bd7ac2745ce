package com.draremex.passsystem.clean.presentation.ui.tasksList

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.RetryTaskModel
import com.draremex.passsystem.clean.domain.model.task.StickyDateHeaderItemModel
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.clean.presentation.ui.TaskUpdateBroadcaster
import com.draremex.passsystem.clean.presentation.ui.TaskUpdateReceiver
import com.draremex.passsystem.clean.presentation.ui.caretask.TaskDetailAndCompletionActivity
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivity
import com.draremex.passsystem.clean.presentation.ui.clickText
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.frames
import com.draremex.passsystem.clean.presentation.ui.settle
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.TasksAdapterUtil
import com.draremex.passsystem.clean.presentation.ui.texts
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.joda.time.DateTime
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The tasks list of the residential office after log-in: the synced tasks by customer and time, a type filter
 * and the search narrow them, the filter drawer groups them by customer, a task opens its journey. */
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

        // Ungrouped, every task shows its customer (all the office's tasks are Edna Clark's). The filter icon in the
        // toolbar opens the drawer (the host draws nothing: computeScroll moves it as a draw would); grouped by
        // customer, one header with her name stands above her tasks.
        assertTrue(list().count { it == "Edna Clark" } > 1)
        val drawer = activity.findViewById<DrawerLayout>(R.id.nestedDrawerLayout)
        activity.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        frames(5) { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        val byCustomer = activity.findViewById<RadioButton>(R.id.secondRadioButton)
        assertTrue(byCustomer.isShown)
        byCustomer.performClick()
        frames(10) { list().count { it == "Edna Clark" } == 1 }
        val top = { label: String -> Screen.node(activity, label)!!.positionInRoot.y }
        assertTrue(top("Edna Clark") < top("Morning personal care"))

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

        // tasks on the 5th of two months each stand under their own date header
        val task = { at: DateTime -> RetryTaskModel("T1", TaskType.GENERAL, "Drink", "CW1", "Jo", null, at, "", at, false, at) }
        val rows = get<TasksAdapterUtil>(TasksAdapterUtil::class.java)
            .addTimeDividersTaskListItemModel(listOf(task(DateTime(2026, 1, 5, 9, 0)), task(DateTime(2026, 2, 5, 9, 0))))
        assertEquals(2, rows.count { it is StickyDateHeaderItemModel })
        // the network coming back refreshes the task lists; a recreated view is used; an attempt line stays
        networkReturnRefreshesTaskLists()
        recreatedViewIsUsed(activity)
        attemptLineStaysWhenLastCompletedTimeArrives(activity)
    }

    private fun networkReturnRefreshesTaskLists() {
        var updates = 0
        val receiver = TaskUpdateReceiver { updates++ }
        val app = ApplicationProvider.getApplicationContext<Context>()
        ContextCompat.registerReceiver(app, receiver, receiver.intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        TaskUpdateBroadcaster.broadcastTaskUpdate(true)
        frames(5) { updates > 0 }
        app.unregisterReceiver(receiver)
    }

    private fun recreatedViewIsUsed(activity: MainActivity) {
        val fm = activity.supportFragmentManager
        val fragment = fm.fragments.filterIsInstance<TasksBaseFragment>().single()
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        settle()
        assertSame(fragment.requireView().findViewById<RadioButton>(R.id.secondRadioButton),
            fragment.baseBinding.groupByServiceUserContainer)
    }

    private fun attemptLineStaysWhenLastCompletedTimeArrives(main: MainActivity) {
        val activity = Robolectric.buildActivity(TaskDetailAndCompletionActivity::class.java,
            TaskDetailAndCompletionActivity.IntentBuilder().setTask("R1").build(main)).setup().get()
        activity.setLastTaskCompletedAt("Last attempted at 09:00", true)
        activity.lastAttemptedTimeSet = true
        activity.showLastCompletedTask(DateTime.now())
        val label = activity.findViewById<TextView>(R.id.lastTaskCompletedAt)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("Last attempted at 09:00", label.text.toString())
    }
}
