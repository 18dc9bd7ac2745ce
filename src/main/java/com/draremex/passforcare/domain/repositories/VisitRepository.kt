package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.EntityVisitResult
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.usecases.weltaLia.VisitTagOutReminderInfo
import arrow.core.Either
import kotlinx.coroutines.flow.Flow

/**
 * The tag-in (visit) repository, RepositoryTagIn: the visits this device has tagged in to, their
 * status, notes and tag-out reminders.
 */
interface VisitRepository {
    suspend fun saveVisitNote(note: String?, visitId: String?)

    /** The media player content of the tagged-in visits, re-emitted on every change. */
    val tagInFlow: Flow<List<EntityMediaPlayerContent>>

    /** The customer's previous visits (first page), optionally for one booking only. */
    suspend fun getPreviousVisits(customerBid: String, forCustomerBookingId: String?): DoneTasksPage

    suspend fun canStartVisitForBooking(customerId: String, bookingSource: String?, bookingSourceId: String?): Boolean

    suspend fun hasVisit(visitId: String): Boolean

    suspend fun observeVisit(visitId: String): Boolean?

    suspend fun markLastTaskTagOutReminderShown(visitId: String)

    suspend fun anyActiveTagInInfoForCustomer(customerBid: String): Boolean

    suspend fun deleteVisit(visit: EntityVisit)

    suspend fun getVisitResult(taskId: String): Either<SyncResult2, EntityVisitResult?>

    suspend fun performHealthCheck()

    suspend fun setVisitFlag(visitId: String, flag: Boolean)

    suspend fun getAllTagInInfo(): List<EntityVisit>

    suspend fun canStartAnotherVisit(numberOfAllowedVisits: Int, customerBid: String?): Boolean

    suspend fun markTimeRemainingTagOutReminderShown(visitId: String)

    suspend fun getTagOutReminders(): List<VisitTagOutReminderInfo>

    /** The tag-out reminder info of the visits, re-emitted on every change. */
    fun getVisitApi(): Flow<List<VisitTagOutReminderInfo>>

    suspend fun getByBookingAndCustomer(customerBid: String?, bookingSource: String?, bookingSourceId: String?): EntityVisit?

    suspend fun updateVisit(visit: EntityVisit)

    suspend fun getTagInTimeForVisit(visitId: String?): String?

    fun getVisitsFlow(customerBid: String): Flow<List<Task>>

    suspend fun submitUnscheduledVisit(bid: String, skipNotification: Boolean)

    /** The page of previous visits behind a next-page url. */
    suspend fun fetchVisit(taskId: String): Either<SyncResult2, DoneTasksPage>

    fun getVisitsFlowMapper(): Flow<List<EntityVisit>>

    suspend fun getById(taskBid: String?): EntityVisit?

    /** The visit in progress with the longest tag-in span, and that span in seconds. */
    suspend fun getLongestVisitInProgressData(): Pair<EntityVisit?, Int>

    suspend fun updateVisitStatus(visitId: String, status: TaskCompletionStatus)

    suspend fun updateLeadSupportSelection(visitId: String, isSynced: Boolean)

    suspend fun observeVisitStatus(visitId: String)

    /** Whether the medication interval warning was seen for this visit. */
    suspend fun hasWarningBeenSeen(visitId: String): Boolean = hasVisit(visitId)

    /** Stores whether the medication interval warning was seen for this visit. */
    suspend fun setTag(visitId: String, seen: Boolean) = setVisitFlag(visitId, seen)
    suspend fun setHasSeenMedicationIntervalWarning(visitId: String, hasShown: Boolean) = setVisitFlag(visitId, hasShown)

    /** Whether the offline (last sync) warning was seen for this visit. */
    suspend fun hasSeenOfflineWarning(visitId: String): Boolean = observeVisit(visitId) ?: false

    /** Marks the offline (last sync) warning as seen for this visit. */
    suspend fun setSeenOfflineWarning(visitId: String)
}
