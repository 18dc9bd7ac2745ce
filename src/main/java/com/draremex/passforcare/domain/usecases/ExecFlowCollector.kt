/*
 * Flow collector that forwards each emitted value to onResult as a Right, launching one
 * main-dispatcher coroutine in coroutineScope per value.
 */
package com.draremex.passforcare.domain.usecases

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ExecFlowCollector<Result : Any, Params : Any, Failure : Any>(val coroutineScope: CoroutineScope, val onResult: (Either<Failure, Result>) -> Unit) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        // emit returns without waiting for delivery.
        this.coroutineScope.launch(Dispatchers.Main) {
            onResult(Either.Right(value))
        }
    }
}
