/*
 * Provides a base for use cases whose run returns a flow of results instead of one value. exec
 * calls run and, on Right, collects the flow, posting each emitted value to onResult on the Main
 * dispatcher through the given scope and passing flow errors to logFlowFailure. On Left, it logs
 * the failure text and posts the failure to onResult on Main.
 */
package com.draremex.passforcare.domain.usecases

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

abstract class UseCaseStream<Params, Result, Failure : Any> protected constructor() :
    UseCaseBase<Params, Result, Failure>(null, null) {

    abstract suspend fun run(params: Params): Either<Failure, Flow<Result>>

    override suspend fun exec(
        useCase: UseCaseBase<Params, Result, Failure>,
        params: Params,
        defaultTimeout: Long,
        scope: CoroutineScope,
        onResult: (Either<Failure, Result>) -> Unit,
    )
    {
        // exec stays suspended until the returned flow completes, because collect runs inside it.
        when (val result = run(params)) {
            is Either.Right -> result.value.catch {
                logFlowFailure(
                    params,
                    defaultTimeout,
                    scope,
                    onResult,
                    it
                )

            }.collect { value ->
                scope.launch(Dispatchers.Main) {
                    // Each value is wrapped as Right so that callers receive results and failures
                    // through the same callback type.
                    onResult(Either.Right(value))
                }
            }

            is Either.Left -> {
                val failure = result.value
                val errorString = failure.toString()
                logUseCaseError(
                    params,
                    defaultTimeout.toLogTime(),
                    errorString
                )
                scope.launch(Dispatchers.Main) {
                    onResult(Either.Left(failure))
                }
            }
        }
    }
}
