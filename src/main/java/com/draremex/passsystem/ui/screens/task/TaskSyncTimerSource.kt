/*
 * Groups the task, local user, sync item, queue and sync repositories with a stopwatch factory in
 * one holder, and exposes one call that returns the last-sync timer by delegating to
 * createLastSyncFlow.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passforcare.domain.repositories.QueueRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.domain.tasks.StopwatchFactory2

/**
 * Every constructor parameter is a public val, so other code can read each dependency directly.
 */
class TaskSyncTimerSource(
    val taskRepository: TaskRepository,
    val stopwatchFactory: StopwatchFactory2,
    val localUserRepositoryInterface: LocalUserRepositoryInterface,
    val repositorySettings: SyncItemRepository,
    val repositoryQueueMonitor: QueueRepository,
    val bookingsRepository: SyncRepository
){
    // Flow backed by a suspend block that tracks the time since the last sync.
    fun createLastSyncTimer() = createLastSyncFlow()
}
