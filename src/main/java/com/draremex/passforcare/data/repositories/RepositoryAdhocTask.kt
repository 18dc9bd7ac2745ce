/*
 * Reads ad hoc tasks from the database, optionally filtered by type, and converts each row with
 * toCustomer. The result is wrapped in Either, so callers get a database failure as a Left value
 * instead of an exception.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.data.datasources.AppDatabase
import com.draremex.passforcare.data.extensions.toCustomer
import com.draremex.passforcare.domain.entities.AdhocTask
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.AdhocTaskRepository
import com.draremex.passforcare.domain.repositories.RepositoryError

class RepositoryAdhocTask(private val database: AppDatabase) : AdhocTaskRepository {
    // A null type loads the tasks of every type
    override suspend fun getOfficeAdHocTasks(type: TaskType?): Either<RepositoryError, List<AdhocTask>> {
        return try {
            val tasks = if(type == null) {
                database.getAdhocTasks()
            } else {
                // The type filter is the enum constant's name, passed as a one-element list.
                database.getAdhocTasksByTypes(listOf(type.name))
            }
            Either.Right(tasks.map { dbTask ->
                dbTask.toCustomer()
            })
        } catch (e: Exception) {
            // Any exception from the query or from the mapping becomes a Failure that carries the
            // throwable.
            Either.Left(RepositoryError.Failure(throwable = e))
        }
    }
}
