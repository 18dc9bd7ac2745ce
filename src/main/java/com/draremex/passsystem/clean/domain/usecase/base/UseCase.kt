/*
 * Base for suspending work started from a coroutine scope. invoke launches a coroutine in the
 * scope, runs run on the IO dispatcher, and passes the result to onResult in the scope's own
 * context. If run throws, onResult is skipped and the exception goes to the launched coroutine.
 */
package com.draremex.passsystem.clean.domain.usecase.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class UseCase<Type, in Params> {
    private val ioDispatcher = Dispatchers.IO

    var enableTesting: Boolean = false

    abstract suspend fun run(params: Params): Type

    open operator fun invoke(
        scope: CoroutineScope,
        params: Params,
        onResult: (Type) -> Unit = {}
    ) {
        scope.launch {
            // In testing mode the work stays on the caller's context instead of the IO dispatcher
            val result =
                if (enableTesting) {
                    withContext(scope.coroutineContext) { run(params) }
                } else {
                    withContext(ioDispatcher) { run(params) }
                }

            // The callback switches back to the scope's context, so onResult does not run on the
            // IO dispatcher.
            withContext(scope.coroutineContext) { onResult(result) }
        }
    }
}
