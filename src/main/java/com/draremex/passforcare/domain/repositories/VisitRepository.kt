package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.datasources.MappingFlow
import com.draremex.passforcare.data.repositories.FlowMapper
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import arrow.core.Either
import kotlinx.coroutines.flow.Flow

interface VisitRepository {
    /**
     * Left carries a SyncResult2, Right the DoneTasksPage.
     */
    suspend fun fetchVisit(visitId: String): Either<SyncResult2, DoneTasksPage>

    suspend fun syncVisits(version: String, checkVersion: Boolean): Any

    suspend fun countVisits(): Any
    /**
     * Emits a MutableList of Task, while getVisitsFlow emits a List of EntityVisit.
     */
    fun observeVisits(version: String): kotlinx.coroutines.flow.Flow<MutableList<Task>>
    suspend fun setVisitFlag(visitId: String, flag: Boolean): Any?
    suspend fun deleteVisit(visitId: String): Unit
    suspend fun observeVisitStatus(visitId: String): Any
    suspend fun hasActiveVisit(activeVisitId: String, includeNonLead: Boolean): Any?
    suspend fun finishVisit(visitId: String): Any?
    fun getVisitApi(): MappingFlow
    fun getVisitDao(): FlowMapper
    fun getVisitsFlow(customerBid: String): Flow<List<Task>>
    suspend fun hasVisit(visitId: String): Boolean
    suspend fun getPendingVisits(): Any
    suspend fun getVisitByIdInternal(visitId: String): Any
    suspend fun getVisitsForTaskVersion(taskId: String): Any?
    suspend fun getVisitStatus(
        visitId: String,
        bid: String?,
        bidStatus: String?
    ): Any

    /**
     * The status is passed as a raw Int here, while updateVisitStatus takes a
     * TaskCompletionStatus.
     */
    suspend fun getVisitsByStatus(statusCode: Int, taskGroup: String): Any

    /**
     * Keyed by visitStartTime, not by a visit id, despite the name; getVisitCountVersion takes the
     * same String.
     */
    suspend fun getVisitByIdInternalVersion(visitStartTime: String): Any?

    suspend fun updateVisitStatus(visitId: String, status: TaskCompletionStatus): Unit

    /**
     * Returns a String, unlike updateVisit, which returns Unit.
     */
    suspend fun insertVisit(visit: EntityVisit): String

    /**
     * Saving takes no bid, while loading and updating a note both require one.
     */
    suspend fun saveVisitNote(
        visitId: String,
        note: String
    ): Unit

    suspend fun getVisits(): Any?

    suspend fun getAllVisits(): Any

    suspend fun updateVisit(visit: EntityVisit): Unit

    suspend fun getVisitCountVersion(visitStartTime: String): Any?
    suspend fun removeVisit(id: String): Unit
    suspend fun loadVisitNote(
        visitId: String,
        bid: String
    ): Any

    suspend fun updateVisitNote(
        visitId: String,
        bid: String,
        notes: String
    ): Any
}
