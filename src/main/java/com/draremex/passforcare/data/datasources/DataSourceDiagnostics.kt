/*
 * Turns local database contents into JSON text for diagnostics, and logs a raw task row when
 * reading one fails. databaseTableContentsAsJson picks one DAO per table and encodes its rows with
 * the shared Moshi instance, while taskDiagnostics gathers one task and its related booking,
 * tag-in and upload-queue rows into a single object. logIse takes a row number from the exception
 * message and passes it to dumpTaskLog, which reads that row through a plain cursor on the open
 * helper's readable database.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbBooking
import app.data.DbCustomer
import app.data.DbDocument
import app.data.DbPendingTaskUpload
import app.data.DbTagIn
import app.data.DbTask
import app.data.DbBreak
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.squareup.moshi.adapter
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * Needed because the reified moshi.adapter<T>() extension relies on experimental stdlib type
 * reflection.
 */
@OptIn(ExperimentalStdlibApi::class)
class DataSourceDiagnostics(
    private val database: DaoProvider,
    private val logger: LoggerRepository
) : IDataSourceDiagnostics {

    /**
     * The when covers every DatabaseTable constant, so adding a constant requires a new branch
     * here; each branch builds an adapter for its exact list type so the element type is known
     * when encoding.
     */
    override suspend fun databaseTableContentsAsJson(table: IDataSourceDiagnostics.DatabaseTable): String {
        val moshi = NetworkMoshiFactory.moshi
        return when(table) {
            IDataSourceDiagnostics.DatabaseTable.BOOKING -> {
                val data = database.getBookingDao().getAllBookings()
                val adapter = moshi.adapter<List<DbBooking>>()
                adapter.toJson(data)
            }
            IDataSourceDiagnostics.DatabaseTable.CUSTOMER -> {
                val data = database.getCustomerDao().getAllCustomers()
                val adapter = moshi.adapter<List<DbCustomer>>()
                adapter.toJson(data)
            }
            IDataSourceDiagnostics.DatabaseTable.TASK -> {
                // Tasks are read with a raw SELECT * query through rawQueryTasks, not a getAll
                // method.
                val data = database.getTaskDao().rawQueryTasks(SimpleSQLiteQuery("SELECT * FROM task"))
                val adapter = moshi.adapter<List<DbTask>>()
                adapter.toJson(data)
            }
            IDataSourceDiagnostics.DatabaseTable.TAG_IN -> {
                val all = database.getTagInDao().getAll()
                val valid = database.getTagInDao().getVisitsWithTaskInfo()
                // Both the full tag-in list and the subset returned by getVisitsWithTaskInfo go
                // into one JSON object, so the two lists can be compared.
                val data = TagInDiagnostics(allTagInRecords = all, validTagInRecords = valid)
                val adapter = moshi.adapter<TagInDiagnostics>()
                adapter.toJson(data)
            }
            IDataSourceDiagnostics.DatabaseTable.UPLOAD_QUEUE -> {
                val data = database.getPendingTaskUploadDao().getAll()
                val adapter = moshi.adapter<List<DbPendingTaskUpload>>()
                adapter.toJson(data)
            }
            IDataSourceDiagnostics.DatabaseTable.DOCUMENT -> {
                val data = database.getDocumentDao().getAll()
                val adapter = moshi.adapter<List<DbDocument>>()
                adapter.toJson(data)
            }
            IDataSourceDiagnostics.DatabaseTable.BREAK -> {
                val data = database.getBreakDao().list()
                val adapter = moshi.adapter<List<DbBreak>>()
                adapter.toJson(data)
            }
        }
    }

    override suspend fun taskDiagnostics(taskId: String): String {
        val moshi = NetworkMoshiFactory.moshi
        val task = database.getTaskDao().getTaskById(taskId)
        // An unknown id gives this plain sentence instead of JSON.
        if (task == null)
            return "Unable to determine diagnostics for task id [$taskId], no task found in DB."

        // All bookings are loaded, and the first one in list order whose source pair matches
        // either the task's own booking or its linked booking is used; no match leaves booking
        // null.
        val booking = database.getBookingDao().getAllBookings().firstOrNull {
            (task.bookingSource == it.source && task.bookingSourceId == it.sourceId)||
                (task.linkedBookingSource == it.source && task.linkedBookingSourceId == it.sourceId)
        }
        val tagIn = database.getTagInDao().findByVisitId(taskId)
        val uploadQueue = database.getPendingTaskUploadDao().getByTaskId(taskId)

        val taskDiagnostic = TaskDiagnostic(booking = booking, task = task, tagIn = tagIn, upload = uploadQueue)
        val adapter = moshi.adapter<TaskDiagnostic>()
        return adapter.toJson(taskDiagnostic)
    }

    override suspend fun logIse(logId: String, exception: IllegalStateException) {
        // Every failure below, including a row number too large for toInt, is caught and logged
        // here, so this call does not throw.
        try {
            // Dumps the raw task row named in the exception message to the log.
            val row = Regex("Couldn't read row (\\d+)")
                .find(exception.message ?: exception.localizedMessage ?: "") ?: return
            val number = row.groupValues[1]
            val dump = dumpTaskLog(number.toInt())
            logger.logInfo("logIse", "[$logId] $dump")
            logger.logException("logIse", Exception("[$logId] ${exception.message}"))
        } catch (ex: Exception) {
            logger.logException("logIse - [$logId] could not log ISE", ex)
        }
    }

    fun dumpTaskLog(rowNumber: Int) : String {
        val dump = StringBuilder("START TABLE tasks log limit[1] offset[$rowNumber]: \n")
        // LIMIT 1 with the row number as OFFSET returns at most one row, so the loop runs once at
        // most; without ORDER BY the offset counts rows in the order the query returns them.
        database.openHelper.readableDatabase.query("SELECT * FROM task LIMIT 1 OFFSET ?", arrayOf<Any>(rowNumber))
            .use { cursor ->
                while (cursor.moveToNext()) {
                    val count = cursor.columnCount
                    val values = (0 until count).map {
                        cursor.getString(it)
                    }
                    values.forEach {
                        // Columns are joined with "||||", and the last column is also followed by
                        // one.
                        dump.append(it).append("||||")
                    }
                    dump.append('\n')
                }
            }

        dump.append("END TABLE tasks log\n")
        return dump.toString()
    }

    /**
     * Fields are nullable so a task can be reported when any related row is missing.
     */
    data class TaskDiagnostic(
        val booking: DbBooking?,
        val task: DbTask?,
        val tagIn: DbTagIn?,
        val upload: DbPendingTaskUpload?
    )

    data class TagInDiagnostics(
        val allTagInRecords: List<DbTagIn>,
        val validTagInRecords: List<DbTagIn>,
    )
}
