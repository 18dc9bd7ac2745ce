package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.VisitCheckMode
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.visit.CreateAndAddSupportVisitTask
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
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
        // a support visit's task names the lead visit it supports
        val tagIn = VisitTagIn(VisitCheckMode.MANUAL, start, latitude = null, longitude = null, locationTimestamp = null, accuracy = null)
        CreateAndAddSupportVisitTask(tasks).create("V-LEAD1", "S-1", "Morning visit", tagIn, "Carer One", "CW1", "cw-1", null, null,
            EntityCustomer(bid = "C1", uuid = "cu-1", firstName = "Mary", surname = "Jones"), "{}")
        assertEquals("V-LEAD1", BaseTaskMapper().getLeadVisitInfo((tasks.getTask("S-1") as Either.Right<Task>).value.json)?.id)
    }
}
