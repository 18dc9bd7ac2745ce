/*
 * Implements exec for use cases that compute a single Either in run. The result is produced on
 * invoke's IO coroutine, a Left is logged with its elapsed time, and onResult receives the value
 * in a new coroutine on the main dispatcher.
 */
package com.draremex.passforcare.domain.usecases

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A use case with one result: run's Left is logged, and either side is delivered once on the main thread.
 */
abstract class UseCaseSingle<Params, Result, Failure : Any>(
    logger: LoggerRepository?,
    analytics: ProcessRepository?,
) : UseCaseBase<Params, Result, Failure>(logger, analytics) {

    abstract suspend fun run(params: Params): Either<Failure, Result>

    override suspend fun exec(
        useCase: UseCaseBase<Params, Result, Failure>,
        params: Params,
        defaultTimeout: Long,
        scope: CoroutineScope,
        onResult: (Either<Failure, Result>) -> Unit,
    ) {
        // A throwable from run passes up to UseCaseBase.invoke, which logs it and delivers an
        // UnexpectedError instead.
        val result = run(params)
        if (result is Either.Left) {
            // defaultTimeout holds invoke's start time, so a run that took 120 ms logs "120 ms".
            logUseCaseError(params, defaultTimeout.toLogTime(), result.value.toString())
        }
        // exec returns as soon as this is launched, so invoke's analytics timing leaves out the
        // callback.
        scope.launch(Dispatchers.Main) {
            onResult(result)
        }
    }
}
