/*
 * Reads the office ad hoc tasks from the DAO and converts each row to a domain AdhocTask,
 * returning the whole list as Either.Right.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.data.datasources.AdhocTaskDao
import com.draremex.passforcare.domain.entities.AdhocTask
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.TaskSyncHandler
import app.mapping.dbAdhocTaskToDomain

class OfficeAdhocTaskRepository(private val database: AdhocTaskDao) :
    TaskSyncHandler {
    override suspend fun syncTasks(): Either<SyncResult2, List<AdhocTask>> {
        try {
            return database.getOfficeAdhocTasks()
                .map { dbAdhocTaskToDomain(it) }
                .let { Either.Right(it) }
        } catch (e: Exception) {
            // An Exception from the read or from mapping any row becomes a Left, so callers never
            // receive a partial list.
            return Either.Left(SyncResult2.GenericFailure(e))
        }
    }
}
