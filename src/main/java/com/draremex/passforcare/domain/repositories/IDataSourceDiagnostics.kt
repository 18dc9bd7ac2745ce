package com.draremex.passforcare.domain.repositories

interface IDataSourceDiagnostics {
    /**
     * remoteKey is separate from the constant name, so renaming a constant leaves the key string
     * unchanged.
     */
    enum class DatabaseTable(val remoteKey: String) {
        BOOKING("booking"),
        BREAK("break"),
        CUSTOMER("customer"),
        DOCUMENT("document"),
        TAG_IN("tagIn"),
        TASK("task"),
        UPLOAD_QUEUE("uploadQueue")
    }

    /**
     * Only IllegalStateException is accepted, so other exception types must be wrapped before they
     * can be logged.
     */
    suspend fun logError(
        tag: String,
        error: IllegalStateException
    )

    suspend fun countRows(table: DatabaseTable): Any

    /**
     * Takes a raw String rather than DatabaseTable, so it is not limited to the enum's entries.
     */
    suspend fun clearTable(table: String): Any
}
