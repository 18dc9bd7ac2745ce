package com.draremex.passsystem.ui.screens.task

import android.app.Activity
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivity
import com.draremex.passsystem.clean.presentation.ui.clickText
import com.draremex.passsystem.clean.presentation.ui.frames
import com.draremex.passsystem.clean.presentation.ui.startMainScreen
import com.draremex.passsystem.clean.presentation.ui.texts
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.online
import com.google.gson.JsonObject
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Tasks of the residential office (visits off): logs in, opens the task from the tasks list and gives its journey once its information shows. */
object Journey {
    fun openTask(name: String, office: String = "OFF2"): Activity {
        online()
        // a device that has been up for a while (the repeating syncs count from the uptime)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3))
        val main = startMainScreen(office)
        val list = main.findViewById<android.view.View>(R.id.home_fragment_container)
        row = 0
        frames { texts(list).contains(name) || scrollDown(list) }
        check(clickText(list, name))
        frames(5) { shadowOf(main).peekNextStartedActivity() != null }
        val journey = Robolectric.buildActivity(VisitTaskJourneyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Screen.frames(20, journey) { Screen.texts(journey).contains("Task information notes") }
        return journey
    }

    /** Brings the list's next row to the top (the list shows only what fits on the screen). */
    private fun scrollDown(list: android.view.View): Boolean {
        Screen.views(list).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { it.config.contains(SemanticsActions.ScrollToIndex) }
            ?.let { it.config[SemanticsActions.ScrollToIndex].action?.invoke(row++ / 5) }
        return false
    }

    private var row = 0

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** The server's record of a task. */
    fun task(id: String): JsonObject = Screen.state("tasks").map { it.asJsonObject }.first { it["id"].asString == id }
}
