package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.repositories.TaskRepository
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** A task stored with the booking its visit was started from (TaskRepository from Koin, Room) keeps that link when read back. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTaskLinkedBookingTest {
    @Test
    fun linkedBookingKept() = runBlocking {
        val tasks = get<TaskRepository>(TaskRepository::class.java)
        val start = DateTime.now()
        tasks.saveTask(
            Task(
                id = "T-L1", start = start, end = start.plusHours(1), customerBid = "C1", visitTaskId = "V-L1",
                taskCompletionStatus = TaskCompletionStatus.READY, locallyModified = false,
                linkedBookingSource = "ROSTER", linkedBookingSourceId = "B-77"
            ).also { it.json = "{}" }
        )
        val stored = tasks.getTasksForCustomer("V-L1").single()
        assertEquals("ROSTER" to "B-77", stored.linkedBookingSource to stored.linkedBookingSourceId)
    }
}
