/*
 * Turns started visits into tag-out reminders, using the office reminder config.
 * `getTagOutReminders` gives a one-time list, while `listenForChanges` rebuilds the list each time
 * the visit repository emits a changed value. Both give an empty list when there is no config.
 * `buildReminders` makes at most two reminders per started visit and sorts them by time.
 */
package com.draremex.passforcare.domain.usecases.weltaLia

import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.VisitRepository

import kotlin.math.max

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import org.joda.time.DateTime

class ManageTagOutRemindersUseCase(val repositoryTagIn: VisitRepository,
                                   private val repositorySettings: SyncItemRepository) {

    /**
     * The config and the visits are read once per call. A missing config gives an empty list, not
     * null.
     */
    suspend fun getTagOutReminders(): List<TagOutReminder>? {
        val settings = repositorySettings.getTagOutReminderConfig() ?: return emptyList()
        val tagVisitInEntities = repositoryTagIn.getTagOutReminders()
        return buildReminders(tagVisitInEntities, settings)
    }
    suspend fun listenForChanges(): Flow<List<TagOutReminder>?> {
        // The config is read once when the flow is created, so later config changes don't reach
        // this flow.
        val settings = repositorySettings.getTagOutReminderConfig() ?: return flowOf(emptyList())
        // `distinctUntilChanged` skips rebuilding when an emission equals the previous one.
        return repositoryTagIn.getVisitApi().distinctUntilChanged().map { entity -> buildReminders(entity, settings) }
    }


    companion object {
        fun buildReminders(
            tagVisitInItems: List<VisitTagOutReminderInfo>,
            settings: EntitySettings.TagOutReminderConfig
        ) = buildList {
            // Visits in any status other than STARTED never produce reminders.
            tagVisitInItems.filter { it.visitStatus == TaskStatus.STARTED }.forEach { tagOutInfo ->
                // Falls back to the visit end time when the reminder would come before the visit start
                val timeRemainingReminderTime = settings.timeRemainingReminderSeconds?.let {
                    tagOutInfo.visitEndTime.minusSeconds(it.toInt()).takeIf {
                        it.isAfter(
                            tagOutInfo.visitStartTime
                        )
                    } ?: tagOutInfo.visitEndTime
                }
                // Added only when the shown flag is exactly false. A null flag suppresses it as
                // well.
                timeRemainingReminderTime?.takeIf { tagOutInfo.visitFinishTagOutReminderShown == false }
                    ?.apply {
                        add(
                            TagOutReminder(
                                customerName = tagOutInfo.customerName,
                                visitId = tagOutInfo.visitId,
                                visitName = tagOutInfo.visitName,
                                time = this,
                                type = TagOutReminderType.VISIT_TIME_REMAINING
                            )
                        )
                    }

                val lastTaskTagOutReminderTime = settings.lastTaskCompletedReminderSeconds?.let {
                    val tagOutReminderDelaySeconds = it.toInt()
                    when {
                        // With no tasks, both branches of the `takeIf` give the visit end time.
                        tagOutInfo.visitTaskStatuses.isEmpty() -> {
                            tagOutInfo.visitEndTime.minusSeconds(0).takeIf {
                                it.isAfter(
                                    tagOutInfo.visitStartTime
                                )
                            } ?: tagOutInfo.visitEndTime
                        }

                        // Uses the latest completion time and skips tasks
                        // without one. A negative delay counts as 0, so 9:30 plus 300 seconds
                        // gives 9:35.
                        tagOutInfo.visitTaskStatuses.all { it.taskStatus == TaskStatus.DONE } -> {
                            // If every task is DONE but none has a completion time, `maxOrNull` is
                            // null and no reminder is made. If any task is not DONE, the `else`
                            // branch gives null.
                            tagOutInfo.visitTaskStatuses.mapNotNull { task -> task.taskCompletionTime }
                                .maxOrNull()?.plusSeconds(max(tagOutReminderDelaySeconds, 0))
                        }

                        else -> null
                    }
                }
                // Skipped when it would coincide with the time remaining reminder
                if (lastTaskTagOutReminderTime != null && tagOutInfo.lastTaskTagOutReminderShown == false && timeRemainingReminderTime?.isEqual(
                        lastTaskTagOutReminderTime
                    ) != true
                ) {
                    add(
                        TagOutReminder(
                            customerName = tagOutInfo.customerName,
                            visitId = tagOutInfo.visitId,
                            visitName = tagOutInfo.visitName,
                            time = lastTaskTagOutReminderTime,
                            type = TagOutReminderType.LAST_TASK_COMPLETED
                        )
                    )
                }
            }
            // `sortWith` keeps equal times in insertion order, so a visit's time-remaining
            // reminder stays ahead of its last-task reminder.
            if (size > 1) sortWith(ReminderTimeComparator())
        }
    }
}
