/*
 * Base for use cases started through invoke: the work runs on the IO dispatcher inside the
 * caller's scope, the subclass's exec produces and delivers the result, and the base times the
 * run. Analytics gets the duration only on normal completion, while any other throwable is logged
 * and turned into a Left delivered on the main thread.
 */
package com.draremex.passforcare.domain.usecases

import arrow.core.Either
import com.draremex.passforcare.domain.entities.UnexpectedError
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs a use case off the main thread and hands its result to onResult on the main thread;
 * start time, errors and unexpected throwables are logged through the logger and analytics.
 */
abstract class UseCaseBase<Params, Result, Failure : Any>(
    open val logger: LoggerRepository?,
    open val analytics: ProcessRepository?,
) {
    /**
     * Implementations deliver the result themselves through scope and onResult; defaultTimeout
     * receives invoke's start time.
     */
    abstract suspend fun exec(
        useCase: UseCaseBase<Params, Result, Failure>,
        params: Params,
        defaultTimeout: Long,
        scope: CoroutineScope,
        onResult: (Either<Failure, Result>) -> Unit,
    )

    /**
     * onResult defaults to a no-op, so a caller may start the use case without waiting for its
     * result.
     */
    operator fun invoke(params: Params, scope: CoroutineScope, onResult: (Either<Failure, Result>) -> Unit = {}) {
        scope.launch(Dispatchers.IO) {
            // This timestamp is passed to exec as defaultTimeout and is the base of every duration
            // logged below.
            val start = System.currentTimeMillis()
            try {
                exec(this@UseCaseBase, params, start, scope, onResult)
                // Reached only when exec returns without throwing, so a failed run adds no
                // analytics entry.
                analytics?.logUseCase(useCaseName(), System.currentTimeMillis() - start)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope ends the coroutine instead of being
                // reported as a use case failure.
                throw e
            } catch (t: Throwable) {
                // Any other throwable ends up here, including one thrown by the analytics call
                // above.
                logFlowFailure(params, start, scope, onResult, t)
            }
        }
    }

    suspend fun logFlowFailure(
        params: Params,
        startMilliSec: Long,
        scope: CoroutineScope,
        onResult: (Either<Failure, Result>) -> Unit,
        t: Throwable,
    ) {
        // Logging happens first, still on IO, so the entry is written before onResult sees the
        // failure.
        logUseCaseUnexpectedThrowable(params, System.currentTimeMillis() - startMilliSec, t)
        // The Left is delivered from a new coroutine on Main, with the throwable wrapped in
        // UnexpectedError and cast without a check to Failure.
        scope.launch(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            onResult(Either.Left(UnexpectedError(t) as Failure))
        }
    }

    /**
     * time is text that is already formatted, for example by toLogTime, and is written as given.
     */
    suspend fun logUseCaseError(params: Params, time: String, error: String) {
        logger?.logError(useCaseName(), "$params failed after $time: $error")
    }

    suspend fun logUseCaseUnexpectedThrowable(params: Params, timeTaken: Long, t: Throwable) {
        logger?.logTimedException(useCaseName(), params.toString(), timeTaken, t)
    }

    /**
     * Uses the runtime class, so logs and analytics show the concrete subclass name and not
     * UseCaseBase.
     */
    private fun useCaseName(): String = this::class.java.simpleName
}

/**
 * Milliseconds since this start time, as written in the use case logs.
 */
fun Long.toLogTime(): String = "${System.currentTimeMillis() - this} ms"
