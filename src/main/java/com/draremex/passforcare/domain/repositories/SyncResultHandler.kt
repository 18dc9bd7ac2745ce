/*
 * Turns a sync outcome into a SyncStatus and logs failures; a null result counts as a successful
 * update. handleSyncResponse picks the status, and logError writes an info line, then hands the
 * result to reportSyncError for exception logging.
 */
@file:JvmName("SyncResultHandler")

package com.draremex.passforcare.domain.repositories

/**
 * Passes a null result, so it always returns SyncStatus.Updated without logging.
 */
suspend fun handleEmptySyncResponse(logger: LoggerRepository): SyncStatus =
    handleSyncResponse(null as SyncResult2?, logger) { }

suspend fun handleSyncResponse(
    result: SyncResult2?,
    logger: LoggerRepository,
    onNoChanges: suspend () -> Unit
): SyncStatus =
    when (result) {
        null -> SyncStatus.Updated
        is SyncResult2.NoChangeFailure -> {
            logger.logError("Sync Result", "ETag Match, No changes from server")
            // Runs before NoUpdate is returned, and only for NoChangeFailure.
            onNoChanges()
            SyncStatus.NoUpdate
        }
        is SyncResult2.TimeoutFailure -> {
            logError(logger, result)
            SyncStatus.CallTimeout
        }
        else -> {
            logError(logger, result)
            SyncStatus.ServerError
        }
    }

suspend fun logError(logger: LoggerRepository, result: SyncResult2) {
    // Uses the message if there is one; otherwise toString falls back to the exception message or
    // the class.
    logger.logInfo("Sync Result", result.message ?: result.toString())
    reportSyncError(logger, result)
}

/**
 * A failure without an exception, such as a GenericFailure built with none, is logged with a
 * placeholder Exception instead.
 */
suspend fun reportSyncError(logger: LoggerRepository, result: SyncResult2) {
    // Unchanged data and network failures are not reported
    when (result) {
        is SyncResult2.NoChangeFailure -> {
        }
        is SyncResult2.NetworkFailure -> {
        }
        else -> logger.logException(
            "Sync result",
            result.exception
                ?: Exception("This exception means that NonStandardResponse isn't tell us the exception")
        )
    }
}
