/*
 * Turns a nullable repository result into a SyncResult. It logs the result, logs an exception for
 * failure kinds, and runs the success callback only on Success. A null result skips all logging
 * and yields MissingResponse.
 */
package com.draremex.passforcare.domain.repositories

suspend fun handleSyncResponse(
    responseResult: RepositoryError?,
    repositoryLogger: Logger,
    successCallback: suspend () -> Unit
): SyncResult = responseResult?.let {
    repositoryLogger.logInfo("Sync Result", it.errorMessage() ?: it.toString())
    logSyncFailures(it, repositoryLogger)

    when (it) {
        is RepositoryError.Success -> {
            successCallback()
            SyncResult.Handled
        }

        else -> SyncResult.Failed
    }
} ?: SyncResult.MissingResponse

suspend fun logSyncFailures(result: RepositoryError, repositoryLogger: Logger) {
    if (result is RepositoryError.Success || result is RepositoryError.Other) return
    repositoryLogger.logException(
        "Sync result",
        result.exception() ?: Exception("This exception means that NonStandardResponse isn't tell us the exception")
    )
}

/**
 * Passing null means this always returns MissingResponse and never logs.
 */
suspend fun Logger.handleSyncResponseDefault() = handleSyncResponse(null as RepositoryError?, this) { }
