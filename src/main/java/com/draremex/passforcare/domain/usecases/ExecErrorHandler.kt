/*
 * Turns a throwable raised while a use case runs into a Left result. It logs the failure with the
 * time elapsed since startMilliSec, then delivers the result to onResult on the main dispatcher.
 */
package com.draremex.passforcare.domain.usecases

import arrow.core.Either
import com.draremex.passforcare.domain.entities.UnexpectedError
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ExecErrorHandler<Result : Any, Params : Any, Failure : Any>(private val useCase: UseCaseStream<Params, Result, Failure>, private val params: Params, private val startMilliSec: Long, private val coroutineScope: CoroutineScope, private val onResult: (Either<Failure, Result>) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(ex: Throwable) {
        // Elapsed time is now minus startMilliSec in milliseconds: a start of 1000 and a current
        // time of 1250 give 250.
        this.useCase.logUseCaseUnexpectedThrowable(this.params, (Instant.now().toEpochMilli() - this.startMilliSec), ex)
        this.coroutineScope.launch(Dispatchers.Main) {
            onResult(Either.Left(UnexpectedError(ex) as Failure))
        }
    }
}
