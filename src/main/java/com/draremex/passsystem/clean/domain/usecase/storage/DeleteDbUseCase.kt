/*
 * Deletes a SQLite database and its -shm and -wal companion files from the app's database
 * directory. Any failure is returned as a Result instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.storage

import android.content.Context
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.duplicates.staged.utils.FileHelper
import com.draremex.passsystem.shared.application.Logger

class DeleteDbUseCase(
    private val appContext: Context,
    private val fileHelper: FileHelper,
    private val logger: Logger
) : UseCase<Unit, String>() {

    override suspend fun run(params: String): Result<Unit, Exception> {
        return try {
            // SQLite keeps shared-memory and write-ahead log files next to the database
            val shm = "$params-shm"
            val wal = "$params-wal"
            // For params "app.db", this resolves app.db, app.db-shm and app.db-wal through
            // getDatabasePath and deletes them in that order.
            val dbFiles = listOf(params, shm, wal)
                .map { appContext.getDatabasePath(it) }
            dbFiles.forEach(fileHelper::deleteFile)
            Result.Success(Unit)
        } catch (e: Exception) {
            // An exception from any step is logged and returned as Failure. Files already deleted
            // before the exception stay deleted.
            logger.e(DeleteDbUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
