/*
 * Runs a parameterless suspend task inside a caller-supplied scope. run() executes on the IO
 * dispatcher, or on the scope's own context when enableTesting is set, and its result then goes to
 * onResult.
 */
package com.draremex.passsystem.clean.domain.usecase.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class EmptyParamsUseCase<Type> {
    private val ioDispatcher = Dispatchers.IO
    private val mainDispatcher = Dispatchers.Main

    var enableTesting: Boolean = false

    abstract suspend fun run(): Type

    open operator fun invoke(
        scope: CoroutineScope,
        onResult: (Type) -> Unit = {}
    ) {
        scope.launch {
            // In testing mode the work stays on the caller's context instead of the IO dispatcher
            val result =
                if (enableTesting) {
                    withContext(scope.coroutineContext) { run() }
                } else {
                    withContext(ioDispatcher) { run() }
                }

            // onResult is called back on the scope's context, whichever dispatcher run() used; if
            // run() throws, this line is not reached and onResult is skipped.
            withContext(scope.coroutineContext) { onResult(result) }
        }
    }
}
