/*
 * Builds the task screen's banner and queue state as a flow. A stopwatch started from the last
 * task sync date drives it. On each elapsed-time value the sync queue is read, medication items
 * are counted and three banner flags are derived. Task staleness is measured on the wall clock
 * with DateTime, while bookings staleness uses SystemClock elapsed realtime.
 */
package com.draremex.passsystem.ui.screens.task

import android.os.SystemClock
import com.draremex.passforcare.domain.entities.PostEntityType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeout
import org.joda.time.DateTime
import formatting.TaskFormatter

// Helper: строит Flow для lastSync. Всегда эмитит по одному LastSyncResult за тик.
internal fun TaskSyncTimerSource.createLastSyncFlow(): Flow<LastSyncResult> =
    // кастомный flow-блок: в блоке можно вызывать suspend-функции
    flow {
        // Берем последнюю дату синхронизации из репозитория; если null — заменяем на текущее время.
        val stopwatch =
            stopwatchFactory.create(taskRepository.getLastSyncDate() ?: DateTime.now())
        emitAll(
            stopwatch.map { timeSpan ->
                val queueItems = try {
                    // Each tick waits at most one second for the queue. A timeout or any other
                    // exception is printed and treated as an empty queue, so both counts become 0
                    // and the red banner stays off.
                    withTimeout(1_000) { repositoryQueueMonitor.getQueueItems() }
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
                val queueCount = queueItems.size

                val medicationItems = queueItems
                    .filter { it.type in listOf(PostEntityType.MED_TASK, PostEntityType.ADHOC_MED_TASK) }
                // Самый старый элемент очереди с лекарствами
                val oldestMedicationItem = medicationItems.minByOrNull { it.timestamp }
                val medicationQueueCount = medicationItems.size

                // Текущее Office ID для вычисление лимитов
                val officeBid = localUserRepositoryInterface.getOfficeBid() ?: ""
                // Условия отображения баннеров
                val lastSync = this@createLastSyncFlow.taskRepository.getLastSyncDate()
                // A black banner needs more than 120 whole seconds. Integer division truncates, so
                // 120.9 s gives 120 and no banner. A null last sync date shows no task banner,
                // even though the stopwatch then runs from now.
                val displayBlackBannerForTasks = lastSync != null
                        && ((DateTime.now().millis - lastSync.millis) / 1000) > 120L
                val lastSyncForBookings = this@createLastSyncFlow.bookingsRepository.getLastSyncElapsedRealtime()
                val timeSpanBookings = SystemClock.elapsedRealtime() - lastSyncForBookings
                val displayBlackBannerForBookings = (timeSpanBookings / 1000) > 120L
                // The red banner compares the age in seconds of the oldest medication item, in
                // epoch millis, with markFailed for the office. For example, an item 400 s old
                // against a limit of 300 turns it on, and no medication items gives false.
                val displayRedBanner = (oldestMedicationItem?.let {
                    ((DateTime.now().millis - it.timestamp) / 1000) > this@createLastSyncFlow.repositorySettings.markFailed(officeBid)
                }) ?: false

                // Итоговый элемент: LastSyncResult
                LastSyncResult(
                    displayBlackBannerForTasks = displayBlackBannerForTasks,
                    displayRedBanner = displayRedBanner,
                    displayBlackBannerForBookings = displayBlackBannerForBookings,
                    timePassedForTaskSync = timeSpan, // копируем текущий таймтайм из стопвотча
                    timePassedForTaskBookings = TaskFormatter.timeSpan(
                        SystemClock.elapsedRealtime(),
                        this@createLastSyncFlow.bookingsRepository.getLastSyncElapsedRealtime()
                    ),
                    queueCount = queueCount,
                    medicationQueueCount = medicationQueueCount
                )
            }
        )
    }
