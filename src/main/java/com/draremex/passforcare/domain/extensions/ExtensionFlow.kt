package com.draremex.passforcare.domain.extensions

import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.RepositoryError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import org.koin.java.KoinJavaComponent

/**
 * Lazy, so Koin is queried only on the first log, not when this file loads.
 */
private val repositoryLogger = lazy {
    KoinJavaComponent.getKoin().get<LoggerRepository>()
}

private val diagnostics = lazy { KoinJavaComponent.getKoin().get<IDataSourceDiagnostics>() }

private suspend fun logFlowError(tag: String, failure: RepositoryError.Failure) {
    repositoryLogger.value.log(tag, "Error retrieving flow for $tag: $failure")
}

/**
 * Extension function for Flow<T> that applies default retry and error handling.
 *
 * Behavior:
 * - Retries up to `maxRetry` times, waiting 5 seconds before each retry.
 * - If the flow still fails after retries, the error is logged and, for an
 *   [IllegalStateException], reported to the data source diagnostics.
 * - Emitted values are passed through unchanged.
 *
 * The log tag is the class name of the caller, taken from the stack trace.
 */
fun <T> Flow<T>.withDefaultErrorHandling(
    maxRetry: Long,
): Flow<T> {
    val stackTrace =
        Exception().stackTrace
    // Index 0 is this function's own frame, so index 1 is the caller. The tag is fixed when the
    // operator is applied, not when the flow is collected.
    val tag = stackTrace.getOrNull(1)?.className
        ?: "Flow_withDefaultErrorHandling"

    val raw = this
    return flow {
        emitAll(raw)
    }
    .retry(maxRetry) { cause ->
        // Log retry attempts
        logFlowError(tag, RepositoryError.Failure("Error getting flow, retry in 5 seconds", Exception(cause)))
        // Each retry waits 5 seconds before collecting again, so maxRetry = 3 can add up to 15
        // seconds.
        delay(5000L)
        true // Allow retry
    }
    .catch { e ->
        logFlowError(tag, RepositoryError.Failure("Flow exception caught & retries exhausted. Error getting flow.", Exception(e)))
        if (e is IllegalStateException) {
            diagnostics.value.logIse(tag, e)
        }
        // Nothing is emitted and the error is not rethrown; the flow just completes
    }
}
