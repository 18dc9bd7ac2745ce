package com.draremex.passforcare.domain.usecases.weltaLia

import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.TaskStatus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

/** When the tag-out reminders fall due: before the end of a started visit (never before its start), and after its
 * last task is done; none for a visit not started; earliest first. */
class TagOutReminderRulesTest {
    private fun at(h: Int, m: Int) = DateTime(2026, 1, 5, h, m, DateTimeZone.UTC)

    private fun visit(id: String, status: TaskStatus, start: DateTime, end: DateTime, tasks: List<TaskTagOutReminderInfo>) =
        VisitTagOutReminderInfo("Mary", id, "Visit $id", status, start, end, false, false, tasks)

    @Test
    fun reminders() {
        val done = TaskTagOutReminderInfo(TaskStatus.DONE, at(9, 30))
        val reminders = ManageTagOutRemindersUseCase.buildReminders(
            listOf(
                // 2 hours before its end is before its start: at its end; all tasks done at 9:30: 5 minutes later
                visit("A", TaskStatus.STARTED, at(9, 0), at(10, 0), listOf(done)),
                // a task still to do: only the time reminder, 2 hours before its end
                visit("B", TaskStatus.STARTED, at(6, 0), at(11, 0), listOf(done, TaskTagOutReminderInfo(TaskStatus.READY, null))),
                visit("C", TaskStatus.READY, at(9, 0), at(10, 0), listOf(done)),
            ),
            EntitySettings.TagOutReminderConfig(lastTaskCompletedReminderSeconds = 300, timeRemainingReminderSeconds = 7200)
        )
        assertEquals(
            listOf(
                "B:VISIT_TIME_REMAINING" to at(9, 0),
                "A:LAST_TASK_COMPLETED" to at(9, 35),
                "A:VISIT_TIME_REMAINING" to at(10, 0),
            ).map { it.first to it.second.millis },
            reminders.map { it.toKey() to it.time!!.millis }
        )
    }

    @Test
    fun lastTaskReminderFollowsTheLatestCompletion() {
        // tasks done at 9:20 and 9:40, the earlier listed first: 5 minutes after 9:40
        val tasks = listOf(TaskTagOutReminderInfo(TaskStatus.DONE, at(9, 20)), TaskTagOutReminderInfo(TaskStatus.DONE, at(9, 40)))
        val reminders = ManageTagOutRemindersUseCase.buildReminders(
            listOf(visit("A", TaskStatus.STARTED, at(9, 0), at(11, 0), tasks)),
            EntitySettings.TagOutReminderConfig(lastTaskCompletedReminderSeconds = 300, timeRemainingReminderSeconds = null)
        )
        assertEquals(listOf("A:LAST_TASK_COMPLETED" to at(9, 45).millis), reminders.map { it.toKey() to it.time!!.millis })
    }
}
