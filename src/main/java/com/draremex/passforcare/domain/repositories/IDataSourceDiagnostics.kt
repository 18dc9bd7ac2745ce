/*
 * Suspend diagnostic hooks that render one table's contents as a JSON string, describe one task as
 * text, and log an IllegalStateException under a given log id.
 */
package com.draremex.passforcare.domain.repositories

interface IDataSourceDiagnostics {
    enum class DatabaseTable(val remoteKey: String) {
        BOOKING("booking"),
        BREAK("break"),
        CUSTOMER("customer"),
        DOCUMENT("document"),
        TAG_IN("tagIn"),
        TASK("task"),
        UPLOAD_QUEUE("uploadQueue")
    }

    suspend fun databaseTableContentsAsJson(table: DatabaseTable): String

    suspend fun taskDiagnostics(taskId: String): String

    suspend fun logIse(logId: String, exception: IllegalStateException)
}
